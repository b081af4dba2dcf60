/*
 * Shows the room list's top banner carousel. Each view holder's banner is configured once at
 * creation with loop timing, a lifecycle observer, rounded corners and a circle indicator, and
 * each bind swaps the banner data into a single shared adapter. Tapping a banner with a non-empty
 * URL reports a button-click stat event carrying that URL and then opens the link from the hosting
 * activity.
 */
package com.lanlatix.weparty.room.roomlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import banner.adapter.BannerAdapter
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo as BannerItem
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.youth.banner.indicator.CircleIndicator
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import databinding.RoomListTopBannerBinding
import app.common.createLazy
import image.util.open as openLink
import stat.CommonStatEvent
import viewext.findActivity

/**
 * @see com.lanlatix.weparty.room.roomlist.RoomBannerList
 */
class RoomListTopBannerItemViewBinder(
    private val lifecycleOwner: LifecycleOwner
) : ItemViewBinder<RoomBannerList, BaseViewHolder<RoomListTopBannerBinding>>() {

    /**
     * One adapter per binder instance, created on first access; every holder this binder creates
     * shares it, so binding one item replaces the data shown by all of them.
     */
    private val bannerAdapter: BannerAdapter by createLazy { BannerAdapter(emptyList()) }

    override fun onBindViewHolder(holder: BaseViewHolder<RoomListTopBannerBinding>, item: RoomBannerList) {
        // Only the data is replaced here; all banner configuration happens once in
        // onCreateViewHolder.
        bannerAdapter.setDatas(item.banners)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder<RoomListTopBannerBinding> {
        val binding = RoomListTopBannerBinding.inflate(inflater, parent, false)
        binding.banner.run {
            // 定时滚动间隔时间
            setLoopTime(3000L)
            // 设置生命周期
            addBannerLifecycleObserver(this@RoomListTopBannerItemViewBinder.lifecycleOwner)
            // 设置圆角
            setBannerRound(ScreenUtil.dp2px(12f).toFloat())
            // 设置指示器
            setIndicator(CircleIndicator(context))

            setAdapter(bannerAdapter)

            // Styles the CircleIndicator attached above: 5 dp dots in both states, 6 dp spacing,
            // translucent white for unselected dots and white for the selected one.
            indicator.indicatorConfig.apply {
                setNormalWidth(ScreenUtil.dp2px(5f))
                setNormalColor(ResourceUtil.getColor(R.color.color_80FFFFFF))
                setSelectedWidth(ScreenUtil.dp2px(5f))
                setSelectedColor(ResourceUtil.getColor(R.color.white))
                setIndicatorSpace(ScreenUtil.dp2px(6f))
            }

            // Clicks on data that is not a BannerInfo, or whose url is empty, are ignored without
            // reporting anything.
            setOnBannerListener { data, _ ->
                if (data !is BannerItem) return@setOnBannerListener
                val link = data.url
                if (link.isEmpty()) return@setOnBannerListener
                // 日志上报
                val event = CommonStatEvent(CommonEventValue.Action.BTN_CLICK)
                event.url.setValue(data.url)
                event.report()
                // The activity is resolved from the banner view; if none is found, the stat event
                // has still been reported, but no link opens.
                val activity = findActivity()
                if (activity != null) {
                    openLink(activity, data.url)
                }
            }
        }
        return BaseViewHolder(binding)
    }
}
