/*
 * Shows a group of rings as a grid nested inside a row of a parent multi-type list. The outer
 * binder inflates one header binding per row and hands each bound group to its view holder. The
 * holder builds its own child adapter and grid once, when it is created. On each bind it wraps
 * every element of the group's list in a RingItem and submits the result to that adapter.
 */
package com.lanlatix.weparty.profile.userprofile.view.ring

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.userprofile.view.RingTitleViewBinder
import databinding.ProfileHeaderBinding as ProfileRingBinding
import profileitem.GoodListItem as RingGroup
import ringmodel.RingItem
import ringmodel.RingTitle
import diff.ProfileItemDiffCallback as RingDiffCallback
import app.ui.decoration.GridSpacingDecoration

class ProfileRingViewBinder : ItemViewBinder<RingGroup, ProfileRingViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ProfileRingBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RingGroup) {
        holder.bindItem(item)
    }

    inner class ViewHolder(
        binding: ProfileRingBinding
    ) : BindingViewHolder<ProfileRingBinding>(binding) {

        /**
         * The lazy adapter is first used by initViews from init, so each holder creates it once
         * and keeps it across rebinds.
         */
        private val ringListAdapter by lazy {
            MultiTypeListAdapter(RingDiffCallback())
        }

        init {
            initViews()
        }

        private fun initViews() {
            ringListAdapter.register(RingItem::class.java, RingItemViewBinder())
            ringListAdapter.register(RingTitle::class.java, RingTitleViewBinder())
            val layoutManager = GridLayoutManager(binding.root.context, 4, LinearLayoutManager.VERTICAL, false).apply {
                // Span sizes split the 4-column grid: a RingItem takes one column, so four sit per
                // row. Any other item, such as a RingTitle, takes all four columns and fills a row
                // alone.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // getOrNull avoids an exception for a position outside the current items.
                        // Such a position gets span 4.
                        val item = ringListAdapter.items.getOrNull(position)
                        return if (item is RingItem) 1 else 4
                    }
                }
            }

            with(binding.recyclerView) {
                // With nested scrolling off, the inner grid does not run its own nested scrolling
                // inside the scrolling parent list.
                isNestedScrollingEnabled = false
                adapter = ringListAdapter
                this.layoutManager = layoutManager
                addItemDecoration(
                    GridSpacingDecoration(
                        spanCount = 4,
                        verticalSpacing = ScreenUtil.dp(11f),
                        spacing = ScreenUtil.dp(8f),
                        includeEdge = false
                    )
                )
            }

        }

        fun bindItem(item: RingGroup) {
            // Each bind submits a list built only of RingItem wrappers, so every cell from this
            // call takes one column.
            ringListAdapter.submitAsync(item.list.map { RingItem(it)})
        }
    }
}
