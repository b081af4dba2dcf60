/*
 * Runs a bottom-sheet chat match: it loads the remaining match count, starts a match request, and
 * switches the sheet between the matching and failed layouts. A successful start resets a
 * one-second timer that counts up in the subtitle while an SVGA animation plays. The match outcome
 * comes from a separate LiveData: a match opens the session list for the matched uid and dismisses
 * the sheet, and a failure stops the timer. A failure that requires tags opens a tag editor, and
 * saving non-empty labels for the current user starts matching again.
 */
package com.lanlatix.weparty.message.match

import resource.Resource
import app.common.lazyFast
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.formatDuration
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.message.R
import com.lanlatix.weparty.message.databinding.FragmentChatMatchBinding
import com.lanlatix.weparty.module.message.match.constant.ChatMatchMustSetTags
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModel
import com.lanlatix.weparty.message.viewmodel.MessageViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class ChatMatchFragment : BottomDialogFragment(R.layout.fragment_chat_match) {

    private val binding: FragmentChatMatchBinding by viewBinding(FragmentChatMatchBinding::bind)

    private val chatMatchViewModel: ChatMatchViewModel by viewModels { MessageViewModelFactory() }

    private var sendTimeS = 0L

    // Advances the elapsed match time by one second and schedules itself again.
    private val matchTimeRunnable by lazyFast {
        Runnable {
            // The runnable is posted with a delay, so it can fire after the view is gone, when
            // binding must not be touched.
            if (!isViewCreated) return@Runnable
            sendTimeS++
            binding.tvSubtitle.text = formatDuration(sendTimeS * 1000)
            // Re-posts itself, so one tick keeps the count going until removeMatchTime is called;
            // after 65 ticks the subtitle shows formatDuration(65000).
            startMatchTime()
        }
    }

    private fun removeMatchTime() {
        removeCallbacks(matchTimeRunnable)
    }

    private fun showMatchFailed() {
        binding.matchFailedIc.setImageUrl(App.instance.getOssService().getFullUrl("/big_img/match_chat/match_failed_full_ic.png"))
        binding.tvTitle.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_match_failed)
        binding.tvSubtitle.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_match_not_find_friend)
        binding.matchingAvatarIv.isGone = true
        binding.matchingSvga.isGone = true
        binding.failedGroup.isVisible = true
        ProfileManager.getMyUserInfo()?.let {
            binding.avatarIv.setImageUrl(it.url)
        }
    }

    private fun showMatching() {
        binding.tvSubtitle.text = formatDuration(sendTimeS)
        // Only Gender.MALE picks the matching_by_female animation; any other value, including an
        // unset one, gets matching_by_male.
        val url = if (chatMatchViewModel.gender == Gender.MALE) {
            App.instance.getOssService().getFullUrl("/big_img/match_chat/matching_by_female.svga")
        } else {
            App.instance.getOssService().getFullUrl("/big_img/match_chat/matching_by_male.svga")
        }
        parser.parse(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Parsing finishes asynchronously, so the view may already be destroyed when the
                // callback runs.
                if (!isViewCreated) return
                binding.matchingSvga.isVisible = true
                val drawable = SVGADrawable(videoItem)
                binding.matchingSvga.setImageDrawable(drawable)
                binding.matchingSvga.startAnimation()
            }

            override fun onError(e: Throwable?) {
            }
        })
        binding.matchingAvatarIv.isVisible = true
        ProfileManager.getMyUserInfo()?.let {
            binding.matchingAvatarIv.setImageUrl(it.url)
        }
        binding.tvTitle.text = ResourceUtil.getString(R.string.message_chat_matching)
        binding.failedGroup.isGone = true
    }

    private fun startMatchTime() {
        postDelayed(matchTimeRunnable, 1000L)
    }

    private fun startMatching() {
        // Each call observes a new LiveData returned by startMatching, so the start button and the
        // tag observer each add a new observation.
        chatMatchViewModel.startMatching().observe(this) {
            if (it is Resource.Success) {
                // Clears any pending tick before the counter is reset, so only one timer chain
                // runs and it starts from zero.
                removeMatchTime()
                sendTimeS = 0L
                startMatchTime()
                showMatching()
            } else if (it is Resource.Failure) {
                removeMatchTime()
                showMatchFailed()
                val errorCode = it.error
                // When the failure requires tags, the edit_tags dialog opens as a child; saving
                // labels there reaches the observer on selectedLabelsLiveData, which retries.
                if (errorCode is ChatMatchMustSetTags) {
                    val fragment = Router.getFragment("/edit_tags") as BaseDialogFragment?
                    if (fragment != null) {
                        val args = Bundle()
                        args.putInt("extra_from", 1)
                        fragment.arguments = args
                        fragment.show(childFragmentManager)
                    }
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding.bg.setImageUrl(App.instance.getOssService().getFullUrl("/big_img/match_chat/match_half_bg.png"))
        binding.cancelBtn.setOnClickListener {
            // Tells the view model to cancel before closing, since dismissing alone would leave
            // the request running.
            chatMatchViewModel.cancelMatching()
            dismiss()
        }
        binding.startBtn.setOnClickListener {
            startMatching()
        }
    }

    override fun loadData() {
        super.loadData()
        chatMatchViewModel.fetchRemainMatchTimes()
        startMatching()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        chatMatchViewModel.remainMatchTimes.observe(this) {
            // The start button stays enabled only while the count is above zero: 3 enables it and
            // 0 disables it.
            binding.startBtn.isEnabled = it > 0
            binding.remainTimesTv.text = ResourceUtil.getString(R.string.message_remain_times, it)
        }
        chatMatchViewModel.matchResult.observe(this) {
            if (it is Resource.Success) {
                // With no activity, navigation is skipped, but the sheet is still dismissed.
                activity?.let { act ->
                    Router.build(act, "/session_list")
                        .putStringExtra("extra_to_uid", it.data.uid)
                        .putIntExtra("extra_from_scene", FromScene.CHAT_MATCH.scene)
                        .navigate()
                }
                dismiss()
            } else if (it is Resource.Failure) {
                removeMatchTime()
                showMatchFailed()
            }
        }
        userTagsViewModel?.selectedLabelsLiveData?.observe(this) {
            // Ignores label updates for any uid other than the signed-in user's, and an empty
            // selection does not retry.
            if (it.first != ProfileManager.getMyUid()) return@observe
            if (it.second.isNotEmpty()) {
                startMatching()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the self-reposting timer so that it does not outlive the fragment.
        removeMatchTime()
    }

    /**
     * Together with cancelable, this means the sheet closes only through the cancel button or a
     * successful match.
     */
    override val canceledOnTouchOutside: Boolean get() = false

    override val cancelable: Boolean get() = false

    /**
     * Resolved lazily because requireActivity needs the fragment to be attached; the safe calls at
     * its use allow a null result.
     */
    private val userTagsViewModel by lazyFast {
        ProfileManager.getUserTagsViewModel(requireActivity())
    }
}
