/*
 * A constraint layout that inflates its own binding as a child and sets the vicon image to the
 * wave drawable when it is built.
 */
package com.lanlatix.weparty.rank.ranklist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.rank.R
import databinding.RankLiveMarkBinding

class RankLiveMark @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is attached to this view, so no separate addView call is needed.
     */
    private val binding = RankLiveMarkBinding.inflate(LayoutInflater.from(context), this, true).apply {
        vicon.setActualImageResource(R.drawable.rank_in_room_wave)
    }
}
