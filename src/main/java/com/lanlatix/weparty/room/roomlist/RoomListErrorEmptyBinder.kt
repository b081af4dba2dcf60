/*
 * Draws the one row a room list shows in place of rooms, with its text picked by the row's type
 * and its height held to the row's minimum.
 */
package com.lanlatix.weparty.room.roomlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R

/** Draws a room list's empty or network-error row. */
class RoomListErrorEmptyBinder : ItemViewBinder<RoomListErrorEmptyItem, RoomListErrorEmptyBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_list_empty, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: RoomListErrorEmptyItem) {
        // The default of 0 sets no minimum beyond the text's own height.
        holder.text.minHeight = item.minHeight
        // Only NetError shows the network error text; every other type, PopularEmpty included,
        // shows the empty list text.
        holder.text.setText(if (item.type == RoomListErrorEmptyType.NetError) R.string.common_net_error else R.string.room_list_empty)
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
