/*
 * Shows the unlock cell as a bare ImageView holding the unlock picture and hands each tap to the
 * listener's onUnlockFriendPositionClick. The item carries no data, so binding only sets the click
 * handler.
 */
package com.lanlatix.weparty.couple.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.CoupleAddItem
import listener.CoupleListener

/** The cell that unlocks one more friend slot. */
class AddItemViewBinder(private val listener: CoupleListener) : ItemViewBinder<CoupleAddItem, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ImageView(parent.context).apply { setImageResource(R.drawable.couple_unlock_dialog_top_ic) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: CoupleAddItem) {
        // Set on every bind, replacing any earlier handler on a reused holder.
        holder.itemView.setOnClickListener { listener.onUnlockFriendPositionClick() }
    }
}
