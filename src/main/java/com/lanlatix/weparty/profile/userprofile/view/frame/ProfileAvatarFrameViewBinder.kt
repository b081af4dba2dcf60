/*
 * Renders a user's avatar frames as a four-column grid inside one row of an outer multi-type list,
 * built the same way as ProfileCarViewBinder. Each holder owns an inner MultiTypeListAdapter
 * registered for frame items and for an empty state. bindData maps the row's goods to
 * AvatarFrameItem entries, or to one AvatarFrame empty placeholder, and submits the list. Item
 * clicks reach the listener given to the constructor.
 */
package com.lanlatix.weparty.profile.userprofile.view.frame

import app.common.LazyFactory
import app.ui.decoration.GridSpacingDecoration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.userprofile.data.ProfileEmptyType
import com.lanlatix.weparty.profile.userprofile.view.ProfileEmptyViewBinder
import databinding.ProfileHeaderBinding as AvatarFrameBinding
import com.lanlatix.weparty.profile.userprofile.view.ProfileGoodItemBinder
import profileitem.AvatarFrameItem
import profileitem.AvatarFrameListItem
import profileitem.EmptyItem
import listener.UserGoodItemListener
import diff.ProfileItemDiffCallback
import store.goods.UserGoodInfo

class ProfileAvatarFrameViewBinder(
    private val userGoodItemListener: UserGoodItemListener
) : ItemViewBinder<AvatarFrameListItem, ProfileAvatarFrameViewBinder.ViewHolder>(), UserGoodItemListener{

    /**
     * Delegates to the constructor's listener; this class adds no handling of its own.
     */
    override fun onUserGoodClick(userGoodInfo: UserGoodInfo) {
        userGoodItemListener.onUserGoodClick(userGoodInfo)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AvatarFrameListItem) {
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(AvatarFrameBinding.inflate(inflater, parent, false))
    }

    inner class ViewHolder(binding: AvatarFrameBinding) : BindingViewHolder<AvatarFrameBinding>(binding){
        /**
         * Created lazily through LazyFactory and kept for each holder, so rebinding a recycled
         * holder reuses the same inner adapter.
         */
        private val avatarFrameListAdapter by LazyFactory.create { MultiTypeListAdapter<Any>(ProfileItemDiffCallback()) }

        init {
            initView()
        }

        private fun initView() {
            // The extractor lambda pulls the UserGoodInfo out of each AvatarFrameItem for the
            // shared binder.
            avatarFrameListAdapter.register(AvatarFrameItem::class.java, ProfileGoodItemBinder<AvatarFrameItem>(userGoodItemListener) { it.info })
            avatarFrameListAdapter.register(profileitem.EmptyItem::class.java, ProfileEmptyViewBinder())
            val layoutManager = GridLayoutManager(binding.root.context, 4, RecyclerView.VERTICAL, false)
            // 头像框占一列，空视图占满一行
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Frames take one of the 4 spans; the empty item, or any position with no item,
                // takes all 4.
                override fun getSpanSize(position: Int) = if (avatarFrameListAdapter.items.getOrNull(position) is AvatarFrameItem) {
                    1
                } else {
                    4
                }
            }
            binding.recyclerView.apply {
                // With no item animator, resubmitted lists update without animations.
                itemAnimator = null
                isNestedScrollingEnabled = false
                adapter = avatarFrameListAdapter
                // The this. prefix is needed because the local layoutManager shadows the
                // RecyclerView property inside apply.
                this.layoutManager = layoutManager
                addItemDecoration(
                    GridSpacingDecoration(
                        4,
                        ScreenUtil.dp2px(11f),
                        ScreenUtil.dp2px(8f), false
                    )
                )
            }
        }

        fun bindData(item: AvatarFrameListItem){
            val avatarFrameList = mutableListOf<Any>()
            // A user with no frames still gets one full-width row rather than an empty grid.
            if (item.goods.isNullOrEmpty()) {
                avatarFrameList.add(EmptyItem(ProfileEmptyType.AvatarFrame))
            } else {
                item.goods?.forEach { userGoodInfo ->
                    avatarFrameList.add(AvatarFrameItem(userGoodInfo))
                }
            }
            avatarFrameListAdapter.submitList(avatarFrameList, true)
        }
    }
}
