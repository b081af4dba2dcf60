/*
 * Lets the user pick which gender to be matched with, then opens the matching screen with a paid
 * or free flag and closes itself. loadData seeds the selection from the view model's gender and
 * asks for the remaining free match count. observeViewModel reacts to that count and may show a
 * new-user tip. The gender field is lateinit and is set only by selectFemale or selectMale, so one
 * of them must run before startMatching reads it.
 */
package com.lanlatix.weparty.call.match

import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.effect.svga.getParser
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.call.match.viewmodel.CallMatchViewModel
import com.lanlatix.weparty.call.viewmodel.CallViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import statusbar.StatusBarUtil
import databinding.CallMatchIntentSelectBinding
import java.net.URL

class CallMatchIntentSelectActivity : BaseActivity() {
    private val callMatchViewModel by viewModels<CallMatchViewModel> { CallViewModelFactory() }
    private lateinit var gender: Gender

    /**
     * Built on first access; initViews touches it first through setContentView(binding.root).
     */
    private val binding: CallMatchIntentSelectBinding by lazy(LazyThreadSafetyMode.NONE) {
        CallMatchIntentSelectBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        // Any gender other than FEMALE falls through to the male selection.
        callMatchViewModel.gender.let {
            gender = it
            if (gender == Gender.FEMALE) {
                selectFemale()
            } else {
                selectMale()
            }
        }
        // The answer comes back through remainFreeMatchTimes, which observeViewModel handles.
        callMatchViewModel.refreshRemainFreeMatchTimes()
    }

    override fun initViews() {
        StatusBarUtil.setTransparentStatusBar(this)
        setNavigationBarColor(R.color.black)
        setContentView(binding.root)
        // Keep the content below the transparent status bar
        with(binding.space) {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarUtil.getStatusBarHeight(this@CallMatchIntentSelectActivity)
        }

        binding.bg.setImageUrl(App.instance.getOssService().getFullUrl("/big_img/call/call_match_bg.jpg"))

        binding.titleView.backCallback = {
            finish()
        }
        binding.intentSelectView.backIv.setOnClickListener {
            finish()
        }
        binding.intentSelectView.femaleBtn.setOnClickListener {
            selectFemale()
        }
        binding.intentSelectView.maleBtn.setOnClickListener {
            selectMale()
        }
        // Coins are offered only when no free matches remain and paidMatchTimes is positive:
        // remaining 0 with paid 3 opens the spend dialog, while remaining 0 with paid 0 starts
        // directly with the paid flag false.
        binding.intentSelectView.startLayout.setOnClickListener {
            if (callMatchViewModel.remainingFreeMatches <= 0 && callMatchViewModel.paidMatchTimes > 0) {
                showSpendCoinToMatchDialog()
            } else {
                startMatching(false)
            }
        }

        getParser().OooOoo(
            URL(
                App.instance.getOssService().getFullUrl("/big_img/call/prepare_match.svga")
            ),
            object : SVGAParser.ParseCompletion {

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // The callback may arrive after the activity has started finishing or been
                    // destroyed, and its views are then left untouched.
                    if (ActivityUtil.isFinishingOrDestroyed(this@CallMatchIntentSelectActivity)) {
                        return
                    }
                    // The view is made visible only after a successful parse; onError is empty, so
                    // a failed load leaves it as it was.
                    binding.svgaView.visibility = View.VISIBLE

                    val drawable = SVGADrawable(videoItem)
                    binding.svgaView.setImageDrawable(drawable)

                    binding.svgaView.OooOOOo()
                }

                override fun onError(e: Throwable?) {
                }
            }
        )
    }

    override fun observeViewModel() {
        callMatchViewModel.remainFreeMatchTimes.observe(this) { freeMatchTimes ->
            val userInfo = ProfileManager.getMyUserInfo()
            // All four checks must pass, so users without the new tag or without free matches see
            // nothing; the match is marked unpaid before the tip appears.
            if (userInfo != null && freeMatchTimes > 0 && callMatchViewModel.isFreeMatchAvailable() && userInfo.showNewTag) {
                callMatchViewModel.setPaidMatch(false)
                showNewUserFreeTipDialog()
            }
        }
    }

    private fun selectFemale() {
        gender = Gender.FEMALE
        binding.intentSelectView.femaleBtn.setImageResource(R.drawable.match_female_selected_ic)
        binding.intentSelectView.maleBtn.setImageResource(R.drawable.match_male_normal_ic)
    }

    private fun selectMale() {
        gender = Gender.MALE
        binding.intentSelectView.femaleBtn.setImageResource(R.drawable.match_female_normal_ic)
        binding.intentSelectView.maleBtn.setImageResource(R.drawable.match_male_selected_ic)
    }

    private fun startMatching(isPaidMatch: Boolean) {
        // The gender is saved to the view model before navigating, and finish() removes this
        // screen so Back from matching does not return here.
        callMatchViewModel.updateGender(gender)
        Router.build(this, "/call/match/matching")
            .putBooleanExtra("extra_paid_match", isPaidMatch).navigate()
        finish()
    }

    /**
     * The message includes paidMatchTimes, and confirming is the only path that starts a match
     * with the paid flag true.
     */
    private fun showSpendCoinToMatchDialog() {
        CommonDialog.Builder()
            .message(
                ResourceUtil.getString(
                    com.lanlatix.weparty.call.R.string.call_match_spend_coins_tip,
                    callMatchViewModel.paidMatchTimes
                )
            )
            .onPositive {
                startMatching(true)
            }
            .build()
            .show(supportFragmentManager, "SpendCoinToMatchDialog")
    }

    /**
     * This dialog only informs the user, and its positive action adds no further behaviour.
     */
    private fun showNewUserFreeTipDialog() {
        CommonDialog.Builder()
            .headerIconUri(App.instance.getOssService().getFullUrl("/big_img/call/call_get_reward_header_ic.png"))
            .message(ResourceUtil.getString(com.lanlatix.weparty.call.R.string.call_match_new_user_tip))
            .onPositive {
            }
            .build()
            .show(supportFragmentManager, "NewUserFreeTipDialog")
    }
}
