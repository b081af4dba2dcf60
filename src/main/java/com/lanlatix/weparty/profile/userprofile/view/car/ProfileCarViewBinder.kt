/*
 * Renders a user's cars as a four-column grid nested inside one row of an outer multi-type list.
 * The outer binder creates a holder for each row. Each holder builds its own inner
 * MultiTypeListAdapter with a car binder and an empty-state binder. bindData turns the row's goods
 * into car items, or into a single empty placeholder, and submits them. Clicks on a car go
 * straight to the listener passed to the constructor.
 */
package com.lanlatix.weparty.profile.userprofile.view.car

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
import databinding.ProfileHeaderBinding as CarBinding
import com.lanlatix.weparty.profile.userprofile.view.ProfileGoodItemBinder
import profileitem.CarItem
import profileitem.CarListItem
import profileitem.EmptyItem
import listener.UserGoodItemListener
import diff.ProfileItemDiffCallback
import store.goods.UserGoodInfo

class ProfileCarViewBinder(
    private val userGoodItemListener: UserGoodItemListener
) : ItemViewBinder<CarListItem, ProfileCarViewBinder.ViewHolder>(), UserGoodItemListener{

    /**
     * Passes the click on unchanged to the constructor's listener.
     */
    override fun onUserGoodClick(userGoodInfo: UserGoodInfo) {
        userGoodItemListener.onUserGoodClick(userGoodInfo)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CarListItem) {
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(CarBinding.inflate(inflater, parent, false))
    }

    inner class ViewHolder(binding: CarBinding) : BindingViewHolder<CarBinding>(binding){
        /**
         * Each holder has its own inner adapter, so each outer row keeps its own car list.
         */
        private val carListAdapter by LazyFactory.create { MultiTypeListAdapter<Any>(ProfileItemDiffCallback()) }

        init {
            initView()
        }

        private fun initView() {
            // The lambda tells the shared good binder where the UserGoodInfo sits inside a
            // CarItem.
            carListAdapter.register(CarItem::class.java, ProfileGoodItemBinder<CarItem>(userGoodItemListener) { it.info })
            carListAdapter.register(profileitem.EmptyItem::class.java, ProfileEmptyViewBinder())
            val appGridLayoutManager = GridLayoutManager(binding.root.context, 4, RecyclerView.VERTICAL, false)
            // 座驾占一列，空视图占满一行
            appGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // getOrNull makes an out-of-range position count as full width instead of
                // throwing.
                override fun getSpanSize(position: Int) = if (carListAdapter.items.getOrNull(position) is CarItem) {
                    1
                } else {
                    4
                }
            }
            binding.recyclerView.apply {
                itemAnimator = null
                // The inner grid does not take part in nested scrolling, which leaves scroll
                // gestures to the outer list.
                isNestedScrollingEnabled = false
                adapter = carListAdapter
                layoutManager = appGridLayoutManager
                addItemDecoration(
                    GridSpacingDecoration(
                        4,
                        ScreenUtil.dp2px(11f),
                        ScreenUtil.dp2px(8f), false
                    )
                )
            }
        }

        fun bindData(item: CarListItem){
            val carList = mutableListOf<Any>()
            // Null or empty goods become one EmptyItem, which the span lookup stretches across all
            // 4 columns.
            if (item.goods.isNullOrEmpty()) {
                carList.add(EmptyItem(ProfileEmptyType.Car))
            } else {
                item.goods?.forEach { userGoodInfo ->
                    carList.add(CarItem(userGoodInfo))
                }
            }
            carListAdapter.submitList(carList, true)
        }
    }
}
