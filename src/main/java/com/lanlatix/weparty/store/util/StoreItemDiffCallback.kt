package com.lanlatix.weparty.store.util

import androidx.recyclerview.widget.DiffUtil
import storeitem.ListErrorItem
import storeitem.StoreGoodItem
import storeitem.StoreListItem

/**
 * Goods are the same row when their ids match; a placeholder is the same row as any placeholder.
 */
class StoreItemDiffCallback : DiffUtil.ItemCallback<StoreListItem>() {
    override fun areItemsTheSame(oldItem: StoreListItem, newItem: StoreListItem): Boolean {
        return when {
            oldItem is StoreGoodItem && newItem is StoreGoodItem -> oldItem.goodsInfo.id == newItem.goodsInfo.id
            oldItem is ListErrorItem && newItem is ListErrorItem -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: StoreListItem, newItem: StoreListItem): Boolean {
        return oldItem == newItem
    }
}
