/*
 * Runs a chat-matching screen that starts a match on launch and on each tap of the match control.
 * While it waits, it shows a gender-based animation and a seconds counter. On a match it opens a
 * session with the matched uid and closes; on failure it stops the counter and shows the failed
 * state with the retry control. The view model supplies remaining attempts, the match result and a
 * per-attempt start result as LiveData, and the counter is a self-rescheduling runnable that must
 * be cancelled before each restart and on destroy. If starting fails because tags are required, an
 * edit-tags dialog opens, and once the current user's tags come back non-empty, matching starts
 * again.
 */
package com.lanlatix.weparty.message.match

import resource.Resource
import app.common.lazyFactory
import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.message.R
import com.lanlatix.weparty.module.message.match.constant.ChatMatchMustSetTags
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModel
import com.lanlatix.weparty.message.viewmodel.MessageViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.profile.viewmodel.UserTagsViewModel2
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.LazyThreadSafetyMode
import binding.ActivityChatMatchBinding
import statusbar.StatusBarUtil
import java.net.URL

class ChatMatchActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChatMatchBinding.inflate(layoutInflater)
    }
    private val chatMatchViewModel by viewModels<ChatMatchViewModel> { MessageViewModelFactory() }
    /**
     * Nullable, so the tag observer below is only registered when the defaults supply a view
     * model.
     */
    private val userTagsViewModel: UserTagsViewModel2? by lazyFactory { ProfileManager.Defaults.getUserTagsViewModel(this) }

    // Increments the elapsed match time every second and reschedules itself
    private val matchTimeRunnable by lazyFactory {
        Runnable {
            // Ends the one-second chain once the activity is invalid, so no further ticks are
            // posted.
            if (ActivityUtil.isActivityInvalid(this@ChatMatchActivity)) return@Runnable
            elapsedSeconds += 1
            // The counter is kept in seconds but passed as milliseconds, e.g. 65 seconds becomes
            // 65000.
            binding.tvTimeText.text = formatElapsed(elapsedSeconds * 1000L)
            scheduleTick()
        }
    }

    /**
     * Whole seconds since the last successful start; it is reset to zero only there.
     */
    private var elapsedSeconds = 0L

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        setStatusBarColor(com.lanlatix.weparty.R.color.black)
        setContentView(binding.root)
        (binding.headerLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            StatusBarUtil.getStatusBarHeight(this)
        binding.bg.setImageUrl(
            App.instance.getOssService().getFullUrl("/big_img/match_chat/match_bg.png")
        )
        // Matching is cancelled before finishing, so a running match is stopped when leaving
        // through the header button.
        binding.backButton.backCallback = {
            chatMatchViewModel.cancelMatching()
            finish()
        }
        binding.matchControl.setOnClickListener {
            startMatching()
        }
    }

    override fun observeViewModel() {
        chatMatchViewModel.remainMatchTimes.observe(this) {
            // With zero or fewer attempts left, the match control is disabled, though it may still
            // be visible.
            binding.matchControl.isEnabled = it > 0
            binding.tvRemainTimes.text = ResourceUtil.getString(R.string.message_remain_times, it)
        }

        chatMatchViewModel.matchResult.observe(this) {
            when(it) {
                is Resource.Success -> {
                    Router.build(this, "/session_list")
                        .putStringExtra("extra_to_uid", it.data.uid)
                        .putIntExtra("extra_from_scene", FromScene.CHAT_MATCH.scene)
                        .navigate()
                    // Finishing removes this screen, so backing out of the session does not return
                    // to it.
                    finish()
                }
                is Resource.Failure -> {
                    // Stops the counter so the failed state no longer shows ticking time.
                    cancelTick()
                    showMatchFailed()
                }
                else -> {}
            }
        }

        userTagsViewModel?.selectedLabelsLiveData?.observe(this) { (uid, tags) ->
            if (uid == ProfileManager.Defaults.myUid() && tags.isNotEmpty()) {
                startMatching()
            }
        }
    }

    private fun startMatching() {
        // Each call observes a fresh LiveData returned by the view model for that attempt.
        chatMatchViewModel.startMatching().observe(this) {
            when(it) {
                is Resource.Success -> {
                    // Any pending tick is removed before the reset; otherwise a second start would
                    // leave two chains running and add two seconds per second.
                    cancelTick()
                    elapsedSeconds = 0L
                    scheduleTick()
                    showMatching()
                }
                is Resource.Failure -> {
                    cancelTick()
                    showMatchFailed()
                    val error = it.error
                    // Only this error type opens the tag editor; other failures just show the
                    // failed state.
                    if(error is ChatMatchMustSetTags) {
                        (Router.getFragment("/edit_tags") as BaseDialogFragment?)?.let { fr ->
                            val data = Bundle()
                            // The dialog gets "extra_from" set to 1 before it is shown.
                            data.putInt("extra_from", 1)
                            fr.arguments = data
                            fr.show(supportFragmentManager)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun showMatchFailed() {
        binding.matchFailedIc.setImageUrl(
            App.instance.getOssService().getFullUrl("/big_img/match_chat/match_failed_full_ic.png")
        )
        binding.tvFailedText.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_match_failed)
        binding.tvTimeText.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_match_not_find_friend)
        // The animation view is hidden and the retry controls and remaining-times text are shown,
        // which is the reverse of the matching state.
        binding.showAniImg.isVisible = false
        binding.avatarIv.isVisible = true
        ProfileManager.Defaults.currentUserInfo()?.let {
            binding.avatarIv.setImageUrl(it.url)
        }
        binding.matchFailedIc.isVisible = true
        binding.tvRemainTimes.isVisible = true
        binding.matchControl.isVisible = true
    }

    private fun showMatching() {
        binding.tvTimeText.text = formatElapsed(elapsedSeconds)
        // 根据用户的性别播放相应的动画
        val aniUrl = if (chatMatchViewModel.gender == Gender.MALE) {
            // Only MALE gets the female-side file; any other gender value falls to the male-side
            // file.
            App.instance.getOssService().getFullUrl("/big_img/match_chat/matching_by_female.svga")
        } else {
            App.instance.getOssService().getFullUrl("/big_img/match_chat/matching_by_male.svga")
        }
        parser.decodeFromURL(URL(aniUrl), object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Parsing finishes asynchronously, so the view is only touched if the activity is
                // still valid.
                if (ActivityUtil.isActivityInvalid(this@ChatMatchActivity)) return
                binding.showAniImg.isVisible = true
                val drawable = SVGADrawable(videoItem)
                binding.showAniImg.setImageDrawable(drawable)
                binding.showAniImg.startAnimation()
            }

            override fun onError() {
            }
        })
        binding.tvFailedText.text = ResourceUtil.getString(R.string.message_chat_matching)
        binding.avatarIv.isVisible = true
        ProfileManager.Defaults.currentUserInfo()?.let {
            binding.avatarIv.setImageUrl(it.url)
        }
        // The failed icon, remaining-times text and match control are hidden while a match is
        // running.
        binding.matchFailedIc.isVisible = false
        binding.tvRemainTimes.isVisible = false
        binding.matchControl.isVisible = false
    }

    private fun scheduleTick() {
        // Each tick is posted one second out, and the runnable posts the next one itself.
        postDelayed(matchTimeRunnable, 1000L)
    }

    private fun cancelTick() {
        removeCallbacks(matchTimeRunnable)
    }

    override fun initData() {
        // Remaining attempts are requested and a first match starts as soon as data loads, without
        // a tap.
        chatMatchViewModel.fetchRemainMatchTimes()
        startMatching()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back key also cancels the running match, as the header back button does.
        chatMatchViewModel.cancelMatching()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending tick so the runnable is not left posted after destroy.
        cancelTick()
    }
}
