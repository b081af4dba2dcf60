package com.lanlatix.weparty.room.pk

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import pk.PKManager
import pk.PkViewModelFactory

/**
 * The room's team PK on the chat room page: the PK panel shows while a PK runs (from its start event to its end
 * event, or while PK is on when the page opens); at the end the PK animation is cleared.
 */
class GaldeToComp(
    lifecycleOwner: LifecycleOwner,
    private val panel: FrameLayout,
    private val anim: EffectView
) : ViewComponent(lifecycleOwner) {

    private val pkViewModel by lazy { getActivity()?.let { PkViewModelFactory.createViewModel(it) } }

    override fun onCreate() {
        super.onCreate()
        panel.visibility = if (PKManager.isPkEnabled()) View.VISIBLE else View.GONE
        pkViewModel?.pkStartEvent()?.observe(getViewLifecycleOwner()) {
            panel.visibility = View.VISIBLE
        }
        pkViewModel?.pkEndEvent()?.observe(getViewLifecycleOwner()) {
            panel.visibility = View.GONE
            anim.reset()
        }
    }
}
