/*
 * Carries optional per-playback settings such as loop count, ratio, mute, static-image scaling,
 * platform extras and auto-play, passed down to the animation view.
 */
package com.lanlatix.weparty.effect

import android.widget.ImageView

data class AnimExtraConfig(
    // 当=-1表示播放无限
    val loop: Int = 0,
    val ratio: Float = 1f,
    // 对于vap/tc动画,mp4文件是否需要静音
    val mute: Boolean = false,
    // 如果是静态图片显示,需要用这个缩放
    val scaleType: ImageView.ScaleType? = null,

    // 一些平台的特质,透传过来
    val svgaExtraConfig: SvgaExtraConfig? = null,
    val tcExtraConfig: TcExtraConfig? = null,

    val vapExtraConfig: EffectDefaults? = null,

    // 是否自动播放
    val autoPlay: Boolean? = null,
)
