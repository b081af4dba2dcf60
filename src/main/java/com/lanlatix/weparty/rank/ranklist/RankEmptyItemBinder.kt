package com.lanlatix.weparty.rank.ranklist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.rank.RankListErrorEmptyData
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.rank.data.RankListErrorEmptyType
import com.lanlatix.weparty.rank.R
import rankbinding.RankEmptyItemBinding

/** The single row of a rank board with no places: the empty text, or the network error when the board failed. */
class RankEmptyItemBinder : ItemViewBinder<RankListErrorEmptyData, BindingViewHolder<RankEmptyItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<RankEmptyItemBinding> =
        BindingViewHolder(RankEmptyItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<RankEmptyItemBinding>, item: RankListErrorEmptyData) {
        holder.binding.tvEmpty.setText(
            if (item.type == RankListErrorEmptyType.NetError) com.lanlatix.weparty.R.string.common_net_error else R.string.rank_list_empty
        )
    }
}
