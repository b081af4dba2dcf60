/*
 * A two-state game text button: assigning checked swaps its background drawable and text colour,
 * so callers change the look only through that property.
 */
package com.lanlatix.weparty.ludo.widget

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.game.GameTextView
import com.lanlatix.weparty.ludo.R

class GameCheckButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : GameTextView(context, attrs) {

    /**
     * The style is applied only when this is assigned, so the look set before the first assignment
     * comes from the layout.
     */
    var checked = false
        set(value) {
            field = value
            refreshStyle()
        }

    private fun refreshStyle() {
        if (checked) {
            setBackgroundResource(R.drawable.game_mode_btn_bg_checked)
            setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFE979))
        } else {
            setBackgroundResource(R.drawable.game_mode_btn_bg)
            setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
        }
    }
}
