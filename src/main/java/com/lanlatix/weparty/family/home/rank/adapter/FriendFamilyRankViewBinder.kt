/*
 * Renders one family row of a friend-family rank list, where each view holder also owns a nested
 * horizontal list of friend avatars. Binding stores the current PhotoItem in the holder, so the
 * cover click, wired only once when the holder is created, reports whichever family the recycled
 * row shows now.
 */
package com.lanlatix.weparty.family.home.rank.adapter

import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration
import app.common.lazyFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.module.family.data.FriendInfo
import familymodel.PhotoItem
import listener.FamilyInfoListener
import databinding.FriendFamilyRankItemBinding

class FriendFamilyRankViewBinder(
    private val listener: FamilyInfoListener
): ItemViewBinder<PhotoItem, FriendFamilyRankViewBinder.ViewHolder>() {
    inner class ViewHolder(binding: FriendFamilyRankItemBinding) : BaseViewHolder<FriendFamilyRankItemBinding>(binding) {

        /**
         * Each holder gets its own nested adapter, registered once in init below, so rows never
         * share avatar state.
         */
        private val usersAdapter by lazyFactory { MultiTypeAdapter() }

        init {
            usersAdapter.register(FriendInfo::class.java, FriendAvatarBinder())
            binding.usersRv.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            binding.usersRv.addItemDecoration(SpaceItemDecoration(8f, 0f, 0f))
            binding.usersRv.adapter = usersAdapter
            // The click reads item at tap time instead of capturing a model, so a recycled holder
            // reports its latest family; before the first bind item is null and a tap does
            // nothing.
            binding.coverIv.setOnClickListener { item?.let { listener.onFamilyClick(it.familyId) } }
        }

        var item: PhotoItem? = null

        fun bindData(model: PhotoItem) {
            item = model
            binding.coverIv.setImageUrl(model.coverUrl)
            binding.nameTv.text = model.name
            binding.friendNumTv.text = ResourceUtil.getString(R.string.family_friend_num, model.friendNum)
            binding.followedTv.text = ResourceUtil.getString(R.string.family_followed_users_num, model.followedNum)
            // The avatar list is replaced and fully redrawn on every bind, because the nested
            // adapter is reused as the row moves to other families.
            usersAdapter.setItems(model.users)
            usersAdapter.notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PhotoItem) {
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder( FriendFamilyRankItemBinding.inflate(inflater, parent, false))
    }
}
