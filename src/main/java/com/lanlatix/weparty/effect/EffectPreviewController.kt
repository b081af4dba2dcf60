/*
 * Declares the contract for a preview surface that takes a URL and an optional animation type,
 * plus an optional intent and fragment manager for tap navigation. setMedal adds a medal id and
 * level.
 */
package com.lanlatix.weparty.effect

import android.content.Intent
import androidx.fragment.app.FragmentManager

interface EffectPreviewController {
  /**
   * Lets a host decide whether playback may restart when the view is attached, and tells it when
   * an animated preview finishes.
   */
  interface PlayCallback{
    fun isPlayable(): Boolean
    fun onPlayEnd()
  }

  fun setMedal(
      url: String,
      animType: EffectAnimType? = null,
      intent: Intent? = null,
      fragmentManager: FragmentManager? = null,
      autoPlay:Boolean? = true,
      medalId: Int = 0,
      medalLevel: Int = 0,
  )

  /**
   * @param animType 可以不传递，内部先做文件类型的判检测
   */
  fun setURL(
      url: String,
      animType: EffectAnimType? = null,
      intent: Intent? = null,
      fragmentManager: FragmentManager? = null,
      extraConfig: AnimExtraConfig? = null,
  )

}
