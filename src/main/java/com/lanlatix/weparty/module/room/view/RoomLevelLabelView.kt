/*
 * Shows a room level badge: an image loaded from a URL, plus the level formatted through the
 * level_user_level_3 string. setLevel sets the image, text and text size on each call.
 */
package com.lanlatix.weparty.module.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import app.ui.binding.RoomLevelLabelViewBinding

class RoomLevelLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle){

    private val binding = RoomLevelLabelViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setLevel(roomLevelLabelUrl: String, level: Int, textSize: Float) {
        binding.nivRoomLabelLevel.setImageUrl(roomLevelLabelUrl)
        binding.tvRoomLevel.text = ResourceHelper.getString(R.string.level_user_level_3, level.toString())
        binding.tvRoomLevel.setTextSize(textSize)
        // From level 40 up, the text gets a white to color_FFFFD890 vertical gradient with stops
        // at 0.3 and 0.8; for example, 40 qualifies and 39 does not.
        if (level >= 40) {
            binding.tvRoomLevel.setVerticalLinearGradient(
                listOf(ResourceHelper.getColorForResId(R.color.white), ResourceHelper.getColorForResId(R.color.color_FFFFD890)),
                listOf(0.3f, 0.8f)
            )
        }
    }
}
