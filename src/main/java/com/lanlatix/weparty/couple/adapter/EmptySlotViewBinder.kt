/*
 * Shows an empty slot as a plain "+" text view. A tap calls onAddFriendClick only when the
 * listener reports the page as the user's own, so on other users' pages the tap does nothing.
 */
package com.lanlatix.weparty.couple.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.couple.data.EmptySlotItem
import listener.CoupleListener

/** An unlocked friend slot with no friend: the owner taps it to invite a friend. */
class EmptySlotViewBinder(private val listener: CoupleListener) : ItemViewBinder<EmptySlotItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { text = "+" }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: EmptySlotItem) {
        // isUserSelf is asked when the tap happens, not at bind time, so the check uses the
        // listener's answer at that moment.
        holder.itemView.setOnClickListener { if (listener.isUserSelf()) listener.onAddFriendClick() }
    }
}
