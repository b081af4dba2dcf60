// Stand-in for the qgame (VAP) animation player's listener (com.tencent.qgame.animplayer.inter.IAnimListener).
// No VAP player is available here; the interface carries only the callbacks the project's listeners override.
package com.tencent.qgame.animplayer.inter

import com.tencent.qgame.animplayer.AnimConfig

interface IAnimListener {
    /** Returns whether playback goes on with this config; true unless a listener says otherwise. */
    fun onVideoConfigReady(config: AnimConfig): Boolean = true
    fun onVideoStart()
    fun onVideoRender(frameIndex: Int, config: AnimConfig?)
    fun onVideoComplete()
    fun onVideoDestroy()
    fun onFailed(errorType: Int, errorMsg: String?)
}
