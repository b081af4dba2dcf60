/*
 * Turns family contribution rank data into room effects. On create it observes rank data with the
 * view lifecycle, and queues on `giftEffectView` a `TopFamilyRoomEffect` built from each non-null
 * value and a fixed OSS background asset.
 */
package com.lanlatix.weparty.room.family

import androidx.lifecycle.LifecycleOwner

import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.oss.getOssService

import com.lanlatix.weparty.module.family.FamilyModule

class TopFamilyRoomEffectComp(private val lifecycleOwner: LifecycleOwner, private val giftEffectView: EffectView) : ViewComponent(lifecycleOwner) {

    private val familyRankViewModel by lazy {
        FamilyModule.observeContribution(lifecycleOwner)
    }

    override fun onCreate() {
        super.onCreate()
        // When the module returns no view model, nothing is observed.
        familyRankViewModel?.getFamilyRankData()?.observe(getViewLifecycleOwner()) {
            // Null emissions are skipped.
            val notify = it ?: return@observe
            giftEffectView.addEntity(TopFamilyRoomEffect(getOssService().getFullUrl("/big_img/family/top_family_effect_bg.svga"), notify))
        }
    }
}
