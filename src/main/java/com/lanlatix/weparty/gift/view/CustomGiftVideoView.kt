package com.lanlatix.weparty.gift.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/** The custom gift page's effect preview player: a VideoView whose player is let go by release(). */
class CustomGiftVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs) {

    fun release() = stopPlayback()
}
