/*
 * Ties the reward effect view to a screen lifecycle and turns anchor events into high-potential
 * reward effects. onCreate runs prepare, observeViewModels and finish in that order. Resume, pause
 * and stop are forwarded to the effect view, and a new intent restarts playback with stop followed
 * by play.
 */
package com.lanlatix.weparty.room.reward

import com.lanlatix.weparty.module.anchor.AnchorModule
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import anchor.AnchorRepository
import app.common.LazyFactory

class RewardComp(
    private val lifecycleOwner: LifecycleOwner,
    private val rewardEffectView: EffectView
) : ViewComponent(lifecycleOwner) {

    /**
     * Nullable, so when this yields null, observeViewModels registers nothing and no reward
     * effects are added.
     */
    private val anchorViewModel: AnchorRepository? by LazyFactory.create {
        AnchorModule.observeAnchorState(lifecycleOwner)
    }

    override fun onCreate() {
        super.onCreate()
        prepare()
        observeViewModels()
        finish()
    }

    override fun onResume() {
        super.onResume()
        rewardEffectView.play()
    }

    override fun onPause() {
        super.onPause()
        rewardEffectView.pause()
    }

    override fun onStop() {
        super.onStop()
        rewardEffectView.stop()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        rewardEffectView.stop()
        rewardEffectView.play()
        finish()
    }

    fun prepare() {

    }

    fun observeViewModels() {
        anchorViewModel?.anchorEvents?.observe(lifecycleOwner) {
            // Each emitted anchor event becomes one HighPotentialRewardData entity handed to the
            // effect view.
            rewardEffectView.addEntity(HighPotentialRewardData("", it))
        }
    }

    fun finish() {

    }
}
