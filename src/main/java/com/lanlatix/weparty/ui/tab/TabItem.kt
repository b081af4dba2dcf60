package com.lanlatix.weparty.ui.tab

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.lanlatix.frame.aab.util.ResourceHelper

/**
 * One home tab: its type, its default icon and what builds its page (none: the page is an EmptyFragment).
 */
class TabItem(
    val type: HomeTab,
    @DrawableRes private val iconRes: Int,
    val fragmentBuilder: (() -> Fragment)?
) {
    val icon: Drawable
        get() = ResourceHelper.getDrawable(iconRes)
}
