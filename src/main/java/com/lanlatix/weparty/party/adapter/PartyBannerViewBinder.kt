package com.lanlatix.weparty.party.adapter

import viewext.findActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.recycleview.adapter.BindingHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.BaseItemBinder
import com.lanlatix.frame.commonui.widget.banner.indicator.CircleIndicator
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.party.data.PartyBannerData
import adapter.BannerAdapter
import banner.BannerItem
import databinding.PartyBannerBinding
import router.Router

internal class PartyBannerViewBinder(
    private val lifecycleOwner: LifecycleOwner
) : BaseItemBinder<PartyBannerData, BindingHolder<PartyBannerBinding>>() {
    /**
     * Created once per binder, so every view holder this binder creates shares this adapter, and
     * each bind replaces its whole banner list.
     */
    val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter(listOf())
    }

    override fun onBindViewHolder(
        holder: BindingHolder<PartyBannerBinding>,
        item: PartyBannerData
    ) {
        bannerAdapter.setData(item.banners)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingHolder<PartyBannerBinding> {
        val binding = PartyBannerBinding.inflate(inflater, parent, false)
        binding.banner.apply {
            // Auto-scroll interval. The owner's lifecycle is registered so the banner can follow
            // its start and stop events.
            setLoopTime(3000)
            addLifecycleObserver(lifecycleOwner)
            setCornerRadius(ScreenUtil.dp(12f))
            setIndicator(CircleIndicator(context))
            setAdapter(bannerAdapter)
            // Refers to the CircleIndicator set above, so this styling has to come after
            // setIndicator.
            indicator.indicatorConfig.apply {
                setNormalWidth(ScreenUtil.dp(5f))
                setNormalColor(ResourceUtil.getColor(R.color.color_80FFFFFF))
                setSelectedWidth(ScreenUtil.dp(5f))
                setSelectedColor(ResourceUtil.getColor(R.color.white))
                setIndicatorSpace(ScreenUtil.dp(6f))
            }
            // Opens the clicked banner's link from the hosting activity
            setOnBannerClickListener { data, position ->
                if (data !is BannerItem) {
                    return@setOnBannerClickListener
                }
                if (data.url.isEmpty()) {
                    return@setOnBannerClickListener
                }
                // Does nothing when the view is not attached to an activity.
                findActivity()?.let {
                    Router.jump(it, data.jumpUrl).go()
                }
            }
        }
        return BindingHolder(binding)
    }
}
