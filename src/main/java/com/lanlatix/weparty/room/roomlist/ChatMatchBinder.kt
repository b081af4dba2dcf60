/*
 * Binds the room list's chat match card: a TextView showing the matches left today, which hands
 * its item to the listener when tapped.
 */
package com.lanlatix.weparty.room.roomlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R

/** The chat match card of the room list: the matches left today; a tap goes to the listener. */
class ChatMatchBinder(private val listener: ChatMatchClickListener) :
    ItemViewBinder<RoomListChatMatchData, ChatMatchBinder.ViewHolder>() {

    /**
     * The layout's root must be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_room_list_chat_match, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: RoomListChatMatchData) {
        // leftTimes fills the string's format argument; for example, 3 gives the string with 3 in
        // place.
        holder.text.text = holder.text.resources.getString(R.string.room_list_chat_match_left, item.leftTimes)
        // Set again on each bind, so a reused holder reports the item it now shows.
        holder.text.setOnClickListener { listener.onChatMatchClick(item) }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
