package com.lanlatix.weparty.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The row of the list that shows [text] (laid out first when the dialog's window has not been), or null. */
fun RecyclerView.rowWithText(text: String): View? {
    if (childCount < (adapter?.itemCount ?: 0)) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }
    return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.showsText(text) }
}

private fun View.showsText(text: String): Boolean = when (this) {
    is TextView -> this.text?.toString() == text
    is ViewGroup -> (0 until childCount).any { getChildAt(it).showsText(text) }
    else -> false
}
