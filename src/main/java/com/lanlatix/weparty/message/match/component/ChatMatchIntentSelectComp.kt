/*
 * Lets the user pick a gender for chat matching and shows the remaining match count. The starting
 * gender comes from a ChatMatchViewModel shared at activity scope. Taps only change the local
 * gender field and the icons; confirm writes the choice back and then leaves through the path set
 * by From. onCreate binds listeners, then observes, then loads the gender and fetches the count,
 * so the first fetched value already has an observer.
 */
package com.lanlatix.weparty.message.match.component

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.message.R as MessageR
import com.lanlatix.weparty.message.match.ChatMatchFragment
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModel
import com.lanlatix.weparty.message.viewmodel.MessageViewModelFactory
import com.lanlatix.weparty.profile.data.Gender
import databinding.MatchIntentContentBinding

class ChatMatchIntentSelectComp(
    lifecycleOwner: LifecycleOwner,
    val binding: MatchIntentContentBinding,
    private val from: From,
) : ViewComponent(lifecycleOwner) {

    /**
     * Scoped to the host activity, so every component in that activity shares one instance;
     * activity!! throws if no activity is attached.
     */
    private val chatMatchViewModel by viewModels<ChatMatchViewModel>({ activity!! }, { MessageViewModelFactory() })

    /**
     * Assigned in initGender during onCreate, before any click handler can read it.
     */
    private lateinit var gender: Gender

    override fun onCreate() {
        super.onCreate()
        bindListeners()
        observeViewModel()
        initGender()
    }

    private fun initGender() {
        gender = chatMatchViewModel.gender
        // Any value other than FEMALE falls back to male.
        if (gender == Gender.FEMALE) {
            selectFemale()
        } else {
            selectMale()
        }
        chatMatchViewModel.fetchRemainMatchTimes()
    }

    private fun selectFemale() {
        gender = Gender.FEMALE
        binding.femaleView.setImageResource(R.drawable.match_female_selected_ic)
        binding.maleView.setImageResource(R.drawable.match_male_normal_ic)
    }

    private fun selectMale() {
        gender = Gender.MALE
        binding.femaleView.setImageResource(R.drawable.match_female_normal_ic)
        binding.maleView.setImageResource(R.drawable.match_male_selected_ic)
    }

    private fun bindListeners() {
        // Only HALF sets the back view visible; in FULL it keeps its layout visibility.
        if (from == From.HALF) { binding.backView.isVisible = true }
        binding.backView.setOnClickListener { if (from == From.FULL) { activity?.finish() } else { (fragment as? BaseDialogFragment)?.dismiss() } }
        binding.femaleView.setOnClickListener { selectFemale() }
        binding.maleView.setOnClickListener { selectMale() }
        binding.confirmView.setOnClickListener {
            // The gender is saved before navigating so the match screen sees the confirmed choice.
            chatMatchViewModel.updateGender(gender)
            if (from == From.FULL) {
                activity?.let { Router.build(it, "/chat_match/match").navigate() }
                activity?.finish()
            } else {
                // If there is no parent fragment manager, no match dialog is shown but this dialog
                // is still dismissed.
                fragment?.parentFragmentManager?.let {
                    // newInstance needs a public no-argument constructor, and the cast throws if
                    // the instance is not a BaseDialogFragment.
                    val fragment = ChatMatchFragment::class.java.newInstance() as BaseDialogFragment
                    fragment.arguments = null
                    fragment.show(it)
                }
                (fragment as? BaseDialogFragment)?.dismiss()
            }
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        chatMatchViewModel.remainMatchTimes.observe(viewLifecycleOwner) {
            binding.remainTimesText.text = ResourceUtil.getString(MessageR.string.message_remain_times, it)
        }
    }

    /**
     * FULL means an activity host, which is finished on exit; HALF means a dialog host, which is
     * dismissed.
     */
    enum class From {
        FULL,
        HALF
    }
}
