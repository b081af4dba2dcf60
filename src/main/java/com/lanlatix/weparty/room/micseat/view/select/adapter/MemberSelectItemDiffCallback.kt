package com.lanlatix.weparty.room.micseat.view.select.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import memberselect.MemberSelectItem

/** Rows are the same member by uid; a row changes when its seat or its picked state does. */
class MemberSelectItemDiffCallback : DiffUtil.ItemCallback<MemberSelectItem>() {
    override fun areItemsTheSame(oldItem: MemberSelectItem, newItem: MemberSelectItem): Boolean = oldItem.uid == newItem.uid

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: MemberSelectItem, newItem: MemberSelectItem): Boolean =
        oldItem.index == newItem.index && oldItem.checked == newItem.checked
}
