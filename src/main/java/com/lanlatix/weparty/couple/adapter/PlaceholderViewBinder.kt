/*
 * Fills the divider row with an empty View and binds nothing, since the item is a single object
 * with no data. The blank view takes whatever size the list's layout manager gives it.
 */
package com.lanlatix.weparty.couple.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.couple.data.CoupleDividerItem

/** The blank full-width row at the top of the couple page. */
class PlaceholderViewBinder : ItemViewBinder<CoupleDividerItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: CoupleDividerItem) {}
}
