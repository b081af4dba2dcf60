package com.lanlatix.weparty.account.register.recommend

import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * A recommended user on the register flow's follow page; checked users are followed on finish
 * (all are checked at first).
 */
class RecommendItem(val userInfo: UserInfo, var checked: Boolean = true)

class RecommendItemDiffer : DiffUtil.ItemCallback<RecommendItem>() {
    override fun areItemsTheSame(oldItem: RecommendItem, newItem: RecommendItem): Boolean =
        oldItem.userInfo.uid == newItem.userInfo.uid

    override fun areContentsTheSame(oldItem: RecommendItem, newItem: RecommendItem): Boolean =
        oldItem.checked == newItem.checked && oldItem.userInfo.url == newItem.userInfo.url &&
            oldItem.userInfo.name == newItem.userInfo.name
}
