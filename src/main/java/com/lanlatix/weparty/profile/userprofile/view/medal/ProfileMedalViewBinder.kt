/*
 * Shows a profile's medals as a four-column grid inside an outer list item. onBindViewHolder
 * passes the ProfileMedalList to updateMedals. That method turns each medal into an
 * OwnedMedalItem, or into a single EmptyItem when there are none, and submits the result to the
 * holder's own adapter. The grid, span rules and spacing are set up once, when the holder is
 * built, and are reused on every rebind.
 */
package com.lanlatix.weparty.profile.userprofile.view.medal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemBinder
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.userprofile.data.ProfileEmptyType
import com.lanlatix.weparty.profile.userprofile.view.ProfileEmptyViewBinder as EmptyBinder
import com.lanlatix.weparty.medal.viewbinder.MedalItemBinder
import databinding.ProfileHeaderBinding as ProfileMedalBinding
import profileitem.EmptyItem
import item.OwnedMedalItem
import profileitem.MedalListItem as ProfileMedalList
import diff.ProfileItemDiffCallback as ProfileItemDiff
import app.ui.decoration.GridSpacingDecoration

class ProfileMedalViewBinder : ItemBinder<ProfileMedalList, ProfileMedalViewBinder.ViewHolder>() {

    inner class ViewHolder(binding: ProfileMedalBinding) : BindingViewHolder<ProfileMedalBinding>(binding) {

        /**
         * One adapter per holder, kept across rebinds, so each new list is compared with the
         * previous one through ProfileItemDiff.
         */
        private val medalListAdapter by lazy {
            MultiTypeListAdapter<Any>(ProfileItemDiff())
        }

        /**
         * Runs once per holder, so adapter registrations and the spacing decoration are not added
         * again on each bind.
         */
        init {
            setupRecyclerView()
        }

        private fun setupRecyclerView() {
            medalListAdapter.register(OwnedMedalItem::class.java, MedalItemBinder())
            medalListAdapter.register(EmptyItem::class.java, EmptyBinder())
            // The span count 4 is repeated in the span lookup and in the spacing decoration, so
            // all three must change together.
            val layoutManager = GridLayoutManager(binding.root.context, 4, RecyclerView.VERTICAL, false)
            // The empty placeholder takes the whole row, medals take one cell each
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // For example, six medals fill one row of 4 cells and a second row of 2. An
                    // empty profile shows one EmptyItem across all 4 spans. A position past the
                    // end gives null and counts as 1.
                    return if (medalListAdapter.items.getOrNull(position) is EmptyItem) 4 else 1
                }
            }
            binding.recyclerView.apply {
                // With no item animator, a resubmitted list swaps in without change animations.
                itemAnimator = null
                // Leaves scrolling to the enclosing list rather than this inner grid.
                isNestedScrollingEnabled = false
                adapter = medalListAdapter
                this.layoutManager = layoutManager
                addItemDecoration(GridSpacingDecoration(4, ScreenUtil.dp(11f), ScreenUtil.dp(8f), false))
            }
        }

        fun updateMedals(medalList: ProfileMedalList) {
            val list = mutableListOf<Any>()
            if (medalList.medals.isEmpty()) {
                list.add(EmptyItem(ProfileEmptyType.Medal))
            } else {
                list.addAll(medalList.medals.map { OwnedMedalItem(it) })
            }
            medalListAdapter.submitList(list, true)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ProfileMedalBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: ProfileMedalList) {
        viewHolder.updateMedals(item)
    }
}
