/*
 * Hides the given VAP animation view once its video completes; a null view is ignored.
 */
package com.lanlatix.weparty.widget.skin

import com.lanlatix.weparty.effect.EffectAnimListener
import com.tencent.qgame.animplayer.AnimView
import app.ui.extensions.setGone

class SkinVapListener(private val animView: AnimView?): EffectAnimListener {

    override fun onVideoComplete() {
        animView?.setGone()
    }
}
