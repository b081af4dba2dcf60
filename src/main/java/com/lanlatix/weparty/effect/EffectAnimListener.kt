/*
 * Gives every IAnimListener callback an empty default body, so an implementer overrides only the
 * playback events it cares about.
 */
package com.lanlatix.weparty.effect

import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener

/**
 * 动画状态的回调监听
 */
interface EffectAnimListener : IAnimListener {
  override fun onFailed(errorType: Int, errorMsg: String?) {}

  override fun onVideoComplete() {}

  override fun onVideoDestroy() {}

  override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {}

  override fun onVideoStart() {}
}
