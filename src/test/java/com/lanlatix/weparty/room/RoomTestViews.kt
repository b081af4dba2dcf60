package com.lanlatix.weparty.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qgame.animplayer.AnimView

/** The row of the list that shows [text] (laid out first when the dialog's window has not been), or null. */
fun RecyclerView.rowWithText(text: String): View? {
    if (childCount < (adapter?.itemCount ?: 0)) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }
    return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.viewWithText(text) != null }
}

/** The first view at or below this one (depth first) that is a TextView showing [text], or null. */
fun View.viewWithText(text: String): View? = when (this) {
    is TextView -> takeIf { this.text?.toString() == text }
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).viewWithText(text) }
    else -> null
}

/** The first VAP player at or below this view (depth first), or null. */
fun View.animView(): AnimView? = this as? AnimView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).animView() } }
