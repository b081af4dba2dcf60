package vip

import android.widget.TextView
import com.lanlatix.weparty.module.level.LevelModule
import viewext.TextGradientUtil

/**
 * The name style of a VIP level: where the level's config colours names (vipColorName), its colours
 * (vipColorNameArray) run across the name, evenly spaced; any other name is drawn plain, so a recycled row never
 * keeps another user's colours.
 */
fun applyVipNameStyle(vipLevel: Int, textView: TextView) {
    val config = LevelModule.getLevelConfig(vipLevel)
    val colors = config?.vipColorNameArray
    if (config == null || !config.vipColorName || colors.isNullOrEmpty()) {
        TextGradientUtil.reset(textView)
        return
    }
    // A gradient needs two stops: a single colour runs from itself to itself.
    val stops = if (colors.size == 1) colors + colors else colors
    TextGradientUtil.applyGradient(textView, stops, stops.indices.map { it.toFloat() / (stops.size - 1) })
}

/** The rank rows' name for applyVipNameStyle. */
fun setVipLevel(vipLevel: Int, textView: TextView) = applyVipNameStyle(vipLevel, textView)
