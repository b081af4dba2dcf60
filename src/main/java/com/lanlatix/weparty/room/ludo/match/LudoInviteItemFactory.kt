package com.lanlatix.weparty.room.ludo.match

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import invite.LudoInviteMemberItem

/** Diffs the ludo invite list: one row per member uid, redrawn when the member or the pick changes. */
class LudoInviteItemFactory : DiffUtil.ItemCallback<LudoInviteMemberItem>() {
    override fun areItemsTheSame(oldItem: LudoInviteMemberItem, newItem: LudoInviteMemberItem): Boolean =
        oldItem.member.uid == newItem.member.uid

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: LudoInviteMemberItem, newItem: LudoInviteMemberItem): Boolean =
        oldItem.selected == newItem.selected && oldItem.member == newItem.member
}
