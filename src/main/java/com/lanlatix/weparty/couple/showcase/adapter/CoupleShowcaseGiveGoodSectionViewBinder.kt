/*
 * Shows one titled section of an outer multi-type list, with the section's goods in a horizontal
 * inner list. onCreateViewHolder inflates the section layout, and each ViewHolder builds its own
 * inner adapter and RecyclerView once in init. On every bind, the holder sets the title, wraps
 * each entry of goodList in CoupleShowcaseGiveGoodData and submits the result to that inner
 * adapter. spanCount is not used here; it is passed unchanged to
 * CoupleShowcaseGiveGoodItemViewBinder.
 */
package com.lanlatix.weparty.couple.showcase.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.couple.data.CoupleListItem
import com.lanlatix.weparty.couple.data.CoupleShowcaseGiveGoodData
import com.lanlatix.weparty.couple.data.CoupleShowcaseGiveGoodSection
import couplebinding.ItemCoupleShowcaseGiveGoodSectionBinding
import coupleui.CoupleListItemDiffCallback
import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration

class CoupleShowcaseGiveGoodSectionViewBinder(private val spanCount: Int) : ItemViewBinder<CoupleShowcaseGiveGoodSection, CoupleShowcaseGiveGoodSectionViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: CoupleShowcaseGiveGoodSection) {
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val binding = ItemCoupleShowcaseGiveGoodSectionBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Inner so it can read spanCount from the enclosing binder when registering the item binder.
     */
    inner class ViewHolder(binding: ItemCoupleShowcaseGiveGoodSectionBinding) : BaseViewHolder<ItemCoupleShowcaseGiveGoodSectionBinding>(binding) {

        /**
         * One adapter per holder. It is first touched by setupRecyclerView during init, so it
         * exists from construction on and is reused each time the holder is rebound.
         */
        val listAdapter by lazy {
            MultiTypeListAdapter<CoupleListItem>(CoupleListItemDiffCallback())
        }

        /**
         * Runs once per holder, so the registration and the item decoration are added once.
         * Calling setupRecyclerView again would add a second decoration.
         */
        init {
            setupRecyclerView()
        }

        fun bindItem(item: CoupleShowcaseGiveGoodSection) {
            binding.tvTitle.text = item.title
            // submitAsync may apply the list after bind returns. CoupleListItemDiffCallback
            // compares it with the list this holder showed before, and an empty goodList clears
            // the row.
            listAdapter.submitAsync(item.goodList.map {
                CoupleShowcaseGiveGoodData(it)
            })
        }

        fun setupRecyclerView() {
            listAdapter.register(CoupleShowcaseGiveGoodData::class.java, CoupleShowcaseGiveGoodItemViewBinder(spanCount))
            binding.recyclerView.apply {
                isNestedScrollingEnabled = false
                adapter = listAdapter
                layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(SpaceItemDecoration(8f, 16f, 16f))
            }
        }
    }
}
