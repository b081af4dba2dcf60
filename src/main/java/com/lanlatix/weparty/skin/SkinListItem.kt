package com.lanlatix.weparty.skin

import androidx.recyclerview.widget.DiffUtil
import com.lanlatix.weparty.skin.data.SkinListInfo

/** A row of the skin list: a skin cell or the title row. */
sealed interface SkinListItem

/** A skin cell: one held skin, or the default entry (goodsId -1). */
data class SkinItem(val info: SkinListInfo) : SkinListItem

/** The skin list's title row. */
class SkinHeader : SkinListItem

/** Skin cells are the same row when they hold the same goods; their content is the same when the skin is. */
class SkinItemDiff : DiffUtil.ItemCallback<SkinListItem>() {
    override fun areItemsTheSame(oldItem: SkinListItem, newItem: SkinListItem): Boolean = when (oldItem) {
        is SkinItem -> newItem is SkinItem && oldItem.info.goodsId == newItem.info.goodsId
        is SkinHeader -> newItem is SkinHeader
    }

    override fun areContentsTheSame(oldItem: SkinListItem, newItem: SkinListItem): Boolean =
        oldItem is SkinHeader && newItem is SkinHeader || oldItem == newItem
}
