/*
 * Shows each friend's name in a bare TextView. A long press on the owner's own page passes the
 * friend's uid and intimacy id to onRelieveFriendClick.
 */
package com.lanlatix.weparty.couple.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.couple.data.CoupleFriendItem
import listener.CoupleListener

/** One friend cell: the friend's name; a long press lets the owner end the friendship. */
class FriendItemViewBinder(private val listener: CoupleListener) : ItemViewBinder<CoupleFriendItem, FriendItemViewBinder.ViewHolder>() {
    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, item: CoupleFriendItem) {
        holder.name.text = item.friend.name
        holder.name.setOnLongClickListener {
            if (listener.isUserSelf()) listener.onRelieveFriendClick(item.friend.uid, item.friend.intimacyId)
            // The result tells Android whether the long press was consumed: true on the owner's
            // page, false elsewhere, so the press is left unhandled there.
            listener.isUserSelf()
        }
    }
}
