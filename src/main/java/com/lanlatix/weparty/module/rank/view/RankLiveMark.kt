/*
 * Inflates its own live-mark layout into itself and shows a fixed wave drawable in that layout's
 * image view as soon as it is constructed.
 */
package com.lanlatix.weparty.module.rank.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R

class RankLiveMark @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        // Attaching to this view makes the inflated children its own, so the findViewById call
        // below can reach the wave image.
        LayoutInflater.from(context).inflate(R.layout.rank_layout_live_mark, this, true)
        findViewById<NetworkImageView>(R.id.iv_live_wave).setActualImageResource(R.drawable.rank_in_room_wave)
    }
}
