/*
 * Shows the goods a profile has received as a four-column grid inside an outer list item.
 * onBindViewHolder passes the ProfileGoodList to updateGoods. That method wraps each good in a
 * ReceivedGoodItem and submits the list to an adapter held by the view holder. The grid layout,
 * span rules and spacing are set up once, when the holder is built, and stay in place across
 * rebinds.
 */
package com.lanlatix.weparty.profile.userprofile.view.receive

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemBinder
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.userprofile.view.ProfileEmptyViewBinder as EmptyBinder
import databinding.ProfileHeaderBinding as ProfileReceiveGoodBinding
import profileitem.EmptyItem
import profileitem.GiftGoodListItem as ProfileGoodList
import profileitem.ReceivedGoodItem
import diff.ProfileItemDiffCallback as ProfileItemDiff
import app.ui.decoration.GridSpacingDecoration

class ProfileReceiveGoodViewBinder : ItemBinder<ProfileGoodList, ProfileReceiveGoodViewBinder.ViewHolder>() {

    inner class ViewHolder(binding: ProfileReceiveGoodBinding) : BindingViewHolder<ProfileReceiveGoodBinding>(binding) {

        /**
         * Kept for the life of the holder, so each rebind submits into the same adapter and is
         * compared through ProfileItemDiff.
         */
        private val listAdapter by lazy {
            MultiTypeListAdapter<Any>(ProfileItemDiff())
        }

        /**
         * Runs once per holder, so registrations and the decoration are not repeated on each bind.
         */
        init {
            setupRecyclerView()
        }

        private fun setupRecyclerView() {
            listAdapter.register(ReceivedGoodItem::class.java, ReceivedGoodItemBinder())
            listAdapter.register(EmptyItem::class.java, EmptyBinder())
            // The 4 columns here must match the 4 in the span lookup and in the spacing
            // decoration.
            val layoutManager = GridLayoutManager(binding.root.context, 4, RecyclerView.VERTICAL, false)
            // Goods take one cell each, anything else takes the whole row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // For example, ten goods give rows of 4, 4 and 2 cells. Any other item type,
                    // or a position with no item, spans all 4 columns.
                    return if (listAdapter.items.getOrNull(position) is ReceivedGoodItem) 1 else 4
                }
            }
            binding.recyclerView.apply {
                // Leaves scrolling to the enclosing list.
                isNestedScrollingEnabled = false
                adapter = listAdapter
                this.layoutManager = layoutManager
                addItemDecoration(GridSpacingDecoration(4, ScreenUtil.dp(11f), ScreenUtil.dp(8f), false))
            }
        }

        fun updateGoods(goodList: ProfileGoodList) {
            // No placeholder is added here, so an empty goods list submits an empty list and the
            // grid shows no cells.
            listAdapter.submitList(goodList.goods.map { ReceivedGoodItem(it) })
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ProfileReceiveGoodBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: ProfileGoodList) {
        viewHolder.updateGoods(item)
    }
}
