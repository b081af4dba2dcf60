package com.lanlatix.weparty.rank.ranklist

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.rank.RankItem

/** Rows of a rank board are the same when they are of one kind and the item says so (RankItem.isSameAs). */
class RankListDiffCallback : DiffUtil.ItemCallback<RankItem>() {

    override fun areItemsTheSame(oldItem: RankItem, newItem: RankItem): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.isSameAs(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: RankItem, newItem: RankItem): Boolean = oldItem == newItem
}
