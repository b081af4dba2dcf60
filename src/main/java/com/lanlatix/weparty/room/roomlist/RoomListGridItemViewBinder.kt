/*
 * Binds the popular list's party entrance cell, a TextView that calls the listener when tapped;
 * its span is set elsewhere from the item.
 */
package com.lanlatix.weparty.room.roomlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R

/** The party entrance cell of the popular room list; a tap goes to the listener. */
class RoomListGridItemViewBinder(private val listener: PartyEntryListener) :
    ItemViewBinder<RoomListGridItem, RoomListGridItemViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_room_list_chat_match, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: RoomListGridItem) {
        // The text is fixed, so the item's fields do not change what is shown.
        holder.text.setText(R.string.room_list_party_entry)
        holder.text.setOnClickListener { listener.onPartyEntryClick() }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
