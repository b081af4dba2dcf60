/*
 * Draws a room's good id as a row of per-character images, preceded by an icon that is either a
 * static image or an animated view loaded from an SVGA asset. setRoomGoodId picks the icon and
 * rebuilds the character row from scratch on each call. onMeasure first measures the inflated
 * content at its natural size. It then scales that content from its top-left corner so its height
 * matches the height it was given, and reports a width scaled by the same factor.
 */
package com.lanlatix.weparty.module.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import viewext.intToIntPx
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.binding.RoomGoodIdViewBinding

class RoomGoodIdView constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs){

    /**
     * Only uppercase A–Z and digits 0–9 have entries; lowercase letters, punctuation and other
     * characters find no drawable.
     */
    private val charResourceMap = mapOf(
        'A' to R.drawable.room_good_id_a,
        'B' to R.drawable.room_good_id_b,
        'C' to R.drawable.room_good_id_c,
        'D' to R.drawable.room_good_id_d,
        'E' to R.drawable.room_good_id_e,
        'F' to R.drawable.room_good_id_f,
        'G' to R.drawable.room_good_id_g,
        'H' to R.drawable.room_good_id_h,
        'I' to R.drawable.room_good_id_i,
        'J' to R.drawable.room_good_id_j,
        'K' to R.drawable.room_good_id_k,
        'L' to R.drawable.room_good_id_l,
        'M' to R.drawable.room_good_id_m,
        'N' to R.drawable.room_good_id_n,
        'O' to R.drawable.room_good_id_o,
        'P' to R.drawable.room_good_id_p,
        'Q' to R.drawable.room_good_id_q,
        'R' to R.drawable.room_good_id_r,
        'S' to R.drawable.room_good_id_s,
        'T' to R.drawable.room_good_id_t,
        'U' to R.drawable.room_good_id_u,
        'V' to R.drawable.room_good_id_v,
        'W' to R.drawable.room_good_id_w,
        'X' to R.drawable.room_good_id_x,
        'Y' to R.drawable.room_good_id_y,
        'Z' to R.drawable.room_good_id_z,
        '0' to R.drawable.room_good_id_0,
        '1' to R.drawable.room_good_id_1,
        '2' to R.drawable.room_good_id_2,
        '3' to R.drawable.room_good_id_3,
        '4' to R.drawable.room_good_id_4,
        '5' to R.drawable.room_good_id_5,
        '6' to R.drawable.room_good_id_6,
        '7' to R.drawable.room_good_id_7,
        '8' to R.drawable.room_good_id_8,
        '9' to R.drawable.room_good_id_9
    )

    private fun createCharView(char: Char): AppCompatImageView {
        return AppCompatImageView(context).apply {
            // A character with no entry still yields an image view, just without a drawable, and
            // setRoomGoodId adds it to the row like any other.
            charResourceMap[char]?.let { setImageResource(it) }
        }
    }

    private val binding = RoomGoodIdViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // UNSPECIFIED specs let the content report its natural size, free of whatever limits the
        // parent passed in.
        binding.rootView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val elementWidth = binding.rootView.measuredWidth
        val elementHeight = binding.rootView.measuredHeight

        // Scale the content so that its natural height fills the given height
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // The spec's mode is not consulted, only its size; for example a natural height of 20 and
        // a given height of 40 give a factor of 2.
        val scaleFactor = heightSize.toFloat() / elementHeight

        // A top-left pivot makes scaling grow the content right and down from the origin, so it
        // lines up with the box reported below; the default centre pivot would push it out on all
        // sides.
        binding.rootView.pivotX = 0f
        binding.rootView.pivotY = 0f
        binding.rootView.scaleX = scaleFactor
        binding.rootView.scaleY = scaleFactor

        // The width is truncated, e.g. natural width 37 at factor 1.5 gives 55.5, reported as 55.
        setMeasuredDimension((elementWidth * scaleFactor).toInt(), heightSize)
    }

    /**
     * useSvga decides which of the two icon views is visible; the other one is set gone.
     */
    fun setRoomGoodId(roomGoodId: String, useSvga: Boolean = true) {
        if (useSvga) {
            binding.ivRoomGoodIdIcon.setGone()
            binding.wavRoomGoodIdIcon.setVisible()
            binding.wavRoomGoodIdIcon.setAsset("room_good_id.svga")
        } else {
            binding.ivRoomGoodIdIcon.setVisible()
            binding.wavRoomGoodIdIcon.setGone()
        }
        // Clearing first keeps repeated calls from appending to the characters of an earlier id.
        binding.llRoomGoodId.removeAllViews()
        roomGoodId.forEach { c ->
            val imageView = createCharView(c)
            binding.llRoomGoodId.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The cast holds because llRoomGoodId is a LinearLayout, whose addView wraps the width
            // and height in LinearLayout.LayoutParams.
            val lp = imageView.layoutParams as LinearLayout.LayoutParams
            // Every character, including the last, gets a 1-unit end margin converted by
            // intToIntPx.
            lp.marginEnd = 1.intToIntPx()
            imageView.layoutParams = lp
        }
    }
}
