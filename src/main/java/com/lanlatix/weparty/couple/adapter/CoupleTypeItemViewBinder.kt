/*
 * Shows one selectable couple-type option in a list. The label comes from the item's type, and the
 * check icon and row background come from its selected flag. A tap passes the bound item to the
 * ItemClickListener, which decides what selection means.
 */
package com.lanlatix.weparty.couple.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.couple.data.CoupleTypeItem
import couplebinding.CoupleTypeItemBinding
import couplelistener.ItemClickListener

class CoupleTypeItemViewBinder(
    private val listener: ItemClickListener
) : ItemViewBinder<CoupleTypeItem, CoupleTypeItemViewBinder.CoupleTypeViewHolder>() {
    override fun onBindViewHolder(holder: CoupleTypeViewHolder, item: CoupleTypeItem) {
        // The click listener is replaced on every bind, so a reused row reports the item it
        // currently shows rather than the one it was created for.
        holder.bind(item)
        holder.binding.root.setOnClickListener {
            listener.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CoupleTypeViewHolder {
        val binding = CoupleTypeItemBinding.inflate(inflater, parent, false)
        return CoupleTypeViewHolder(binding)
    }

    inner class CoupleTypeViewHolder(binding: CoupleTypeItemBinding) : BaseViewHolder<CoupleTypeItemBinding>(binding) {
        fun bind(item: CoupleTypeItem) {
            // Used as an expression, this when must be exhaustive, so any new CoupleType value
            // needs its own label branch here.
            binding.tvType.text = when (item.type) {
                CoupleType.Couple -> ResourceUtil.getString(R.string.couple_cp)
                CoupleType.Friend -> ResourceUtil.getString(R.string.couple_friend)
            }
            // Both branches set the icon and the background, so a reused row never keeps the
            // previous item's selected look.
            if (item.selected) {
                binding.ivSelect.setImageResource(R.drawable.couple_type_selected_ic)
                binding.root.setBackgroundResource(R.drawable.couple_type_selected_bg)
            } else {
                binding.ivSelect.setImageResource(R.drawable.couple_type_unselect_ic)
                binding.root.setBackgroundResource(R.drawable.couple_type_bg)
            }
        }
    }
}
