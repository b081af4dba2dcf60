/*
 * Drives a call-matching screen: loadData starts a match request through CallMatchViewModel, and
 * each accepted request restarts a countdown and shows a gender-dependent SVGA animation, while a
 * rejected one shows the failed state and, by error type, opens a tag editor, a spend-coins
 * confirmation or a wallet dialog. A separate match-result LiveData either routes to the call chat
 * screen with the matched channel and uid or falls back to the failed state. Editing tags and
 * confirming the coin dialog both re-enter startMatching, so the flow loops until a match arrives
 * or the user leaves, which cancels matching in the view model.
 */
package com.lanlatix.weparty.call.match

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import call.data.CallMatchResult as MatchedCallData
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.effect.svga.getParser
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.call.R as CallR
import com.lanlatix.weparty.call.constant.CallMatchMustSetTags
import com.lanlatix.weparty.call.constant.CallMatchNoChanceToMatch
import com.lanlatix.weparty.call.constant.CallMatchNoFreeTimesError
import com.lanlatix.weparty.module.call.data.EnterCallInfo
import com.lanlatix.weparty.module.call.data.JoinCallFrom
import com.lanlatix.weparty.call.match.viewmodel.CallMatchViewModel
import com.lanlatix.weparty.call.viewmodel.CallViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import resource.Resource
import app.common.createLazy
import databinding.CallMatchBinding
import java.net.URL
import statusbar.StatusBarUtil

class CallMatchActivity : BaseActivity() {

    /**
     * Inflated once on first access without synchronization; it is internal because
     * CallMatchCountDownTimer also writes into its description text.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) { CallMatchBinding.inflate(layoutInflater) }
    private val callMatchViewModel by viewModels<CallMatchViewModel> { CallViewModelFactory() }
    private val userTagsViewModel by createLazy { ProfileManager.getUserTagsViewModel(this) }
    /**
     * Built on first use from the view model's timeout in milliseconds, e.g. 30 seconds gives
     * 30000 ms; the same instance is cancelled and restarted for every attempt.
     */
    private val countDownTimer by createLazy {
        CallMatchCountDownTimer(
            this,
            callMatchViewModel.matchTimeoutSeconds * 1000L
        )
    }

    // set once the user confirms spending coins to match
    var matching = false

    override fun initViews() {
        val fragment = this
        StatusBarUtil.setTransparentStatusBar(fragment)
        setSystemBarColor(R.color.black)
        setContentView(binding.root)
        val lp = binding.topLayout.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the top layout below the transparent status bar by exactly that bar's height.
        lp.topMargin = StatusBarUtil.getStatusBarHeight(fragment)

        val config = App.instance.getOssService()
        binding.bg.setImageUrl(config.getFullUrl("/big_img/call/call_match_bg.jpg"))
        // Matching is cancelled in the view model before finishing, so leaving through the top bar
        // does not leave a pending match behind.
        binding.topBar.backCallback = {
            callMatchViewModel.cancelMatching()
            finish()
        }
        binding.rematchBtn.setOnClickListener { startMatching() }
    }

    override fun observeViewModel() {
        callMatchViewModel.matchResultLiveData.observe(this) { result ->
            when (result) {
                is Resource.Success<MatchedCallData> -> {
                    val data = result.data
                    // The matched channel and the other user's uid are handed to the chat screen,
                    // tagged as coming from matching.
                    val enterCallInfo = EnterCallInfo(data.matchChannel, data.matchedUid, JoinCallFrom.MATCH)
                    Router.build(this, "/call/chat")
                        .putParcelableExtra("extra_enter_call_info", enterCallInfo)
                        .putBooleanExtra("extra_success_finish_activity", true)
                        .navigate()
                }
                is Resource.Failure -> {
                    // Stops the countdown so its ticks no longer overwrite the failure description
                    // that showMatchFailed sets.
                    countDownTimer.cancel()
                    showMatchFailed()
                }
            }
        }
        userTagsViewModel?.selectedLabelsLiveData?.observe(this) {
            val myUid = ProfileManager.getMyUid()
            val (uid, tagList) = it
            // Reacts only to the current user's own tags and only when at least one was chosen,
            // which is how the edit-tags dialog opened for CallMatchMustSetTags leads back into
            // matching.
            if (uid.toLong() == myUid && tagList.isNotEmpty()) {
                // edit tags successfully
                startMatching()
            }
        }
    }

    override fun injectParams() {
        super.injectParams()
        Router.inject(this)
    }

    private fun showMatching() {
        // Shows the full timeout until the first countdown tick replaces it.
        binding.descTv.text = ResourceUtil.getString(R.string.common_time_s, callMatchViewModel.matchTimeoutSeconds)
        val config = App.instance.getOssService()
        // The animation shows the opposite gender: a male user gets the female animation, any
        // other gender the male one.
        val svgaUrl = if (callMatchViewModel.gender == Gender.MALE) {
            config.getFullUrl("/big_img/call/matching_by_female.svga")
        } else {
            config.getFullUrl("/big_img/call/matching_by_male.svga")
        }
        getParser().OooOoo(URL(svgaUrl), object : SVGAParser.ParseCompletion {
            override fun onError(e: Throwable?) {
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Parsing completes asynchronously, so the result is dropped if the activity has
                // already finished or been destroyed.
                if (ActivityUtil.isFinishedOrDestroyed(this@CallMatchActivity)) {
                    return
                }
                binding.matchingSvga.visibility = View.VISIBLE
                val drawable = SVGADrawable(videoItem)
                binding.matchingSvga.setImageDrawable(drawable)
                binding.matchingSvga.OooOOOo()
            }
        })
        binding.titleTv.text = ResourceUtil.getString(CallR.string.call_matching)
        binding.matchFailedIc.visibility = View.GONE
        binding.rematchBtn.visibility = View.GONE
    }

    private fun showSpendCoinToMatchDialog() {
        val dialog = CommonDialog.Builder()
            .message(ResourceUtil.getString(CallR.string.call_match_spend_coins_tip, callMatchViewModel.paidMatchTimes))
            .onPositive {
                // Kept for every later call, so startMatching passes true from now on.
                matching = true
                startMatching()
            }.cancelable(true).build()
        dialog.show(supportFragmentManager, "SpendCoinToMatchDialog")
    }

    private fun startMatching() {
        // Each call observes a fresh LiveData returned by the view model and passes the current
        // matching flag.
        callMatchViewModel.startMatching(matching).observe(this) { result ->
            when (result) {
                is Resource.Success<*> -> {
                    // Cancelling first makes a retry count down again from the full timeout.
                    countDownTimer.cancel()
                    countDownTimer.start()
                    showMatching()
                }
                is Resource.Failure -> {
                    // Every failure shows the failed state first; the error type only picks the
                    // follow-up dialog, and errors not listed below open none.
                    countDownTimer.cancel()
                    showMatchFailed()
                    when (result.error) {
                        is CallMatchMustSetTags -> {
                            showEditTagsDialog()
                        }

                        is CallMatchNoChanceToMatch, is CallMatchNoFreeTimesError -> {
                            // Both out-of-chances and out-of-free-times errors lead to the coin
                            // confirmation dialog.
                            showSpendCoinToMatchDialog()
                        }

                        is CurrencyNotSufficientError -> {
                            WalletDialogHelper.showWalletNotSufficientDialog(this, supportFragmentManager)
                        }
                    }
                }
            }
        }
    }

    private fun showMatchFailed() {
        val config = App.instance.getOssService()
        binding.matchFailedIc.setImageUrl(config.getFullUrl("/big_img/call/call_match_failed_ic.png"))
        binding.titleTv.text = ResourceUtil.getString(R.string.common_match_failed)
        binding.descTv.text = ResourceUtil.getString(R.string.common_match_not_find_friend)
        binding.matchingSvga.visibility = View.GONE
        binding.matchFailedIc.visibility = View.VISIBLE
        binding.rematchBtn.visibility = View.VISIBLE
    }

    override fun loadData() {
        startMatching()
    }

    private fun showEditTagsDialog() {
        (Router.getFragment("/edit_tags") as BaseDialogFragment?)?.apply {
            val bundle = Bundle().apply {
                putInt("extra_from", 1)
            }
            arguments = bundle
            show(supportFragmentManager)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so back presses cancel matching just as the top bar's
        // back callback does.
        callMatchViewModel.cancelMatching()
    }
}
