/*
 * Shows a party-list item's banner entries in one looping carousel. onCreateViewHolder configures
 * each carousel view once: its timing, rounding, dot indicator and click handling. It attaches
 * every view to the same lazily created adapter. onBindViewHolder then only swaps that adapter's
 * data. Clicking a banner with a non-empty url opens it through the activity hosting the view.
 */
package com.lanlatix.weparty.party.adapter

import viewext.findActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.party.data.PartyBannerData
import banner.adapter.BannerAdapter
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo as BannerItem
import com.youth.banner.indicator.CircleIndicator
import image.util.open as openLink
import databinding.PartyBannerBinding

internal class PartyBannerViewBinder(
    private val lifecycleOwner: LifecycleOwner
) : ItemViewBinder<PartyBannerData, BindingViewHolder<PartyBannerBinding>>() {
    /**
     * This is created on first access, from either create or bind. It starts with an empty list so
     * a carousel can take it before any data exists.
     */
    val bannerAdapter: BannerAdapter by lazy {
        BannerAdapter(listOf())
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<PartyBannerBinding>,
        item: PartyBannerData
    ) {
        // This replaces the adapter's whole list. The adapter is shared, so every holder built by
        // this binder shows the latest item's banners.
        bannerAdapter.setDatas(item.banners)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<PartyBannerBinding> {
        val binding = PartyBannerBinding.inflate(inflater, parent, false)
        binding.banner.apply {
            // Pages advance every 3000 ms.
            setLoopTime(3000)
            // Looping follows the owner's lifecycle, so the owner passed to the constructor
            // governs every carousel this binder creates.
            addBannerLifecycleObserver(lifecycleOwner)
            setBannerRound(ScreenUtil.dpToPx(12f).toFloat())
            setIndicator(CircleIndicator(context))
            setAdapter(bannerAdapter)
            // This runs after setIndicator so that indicator holds the CircleIndicator just set.
            // Normal and selected dots share one width, so only colour marks the current page.
            indicator.indicatorConfig.apply {
                setNormalWidth(ScreenUtil.dpToPx(5f))
                setNormalColor(ResourceUtil.getColor(R.color.color_80FFFFFF))
                setSelectedWidth(ScreenUtil.dpToPx(5f))
                setSelectedColor(ResourceUtil.getColor(R.color.white))
                setIndicatorSpace(ScreenUtil.dpToPx(6f))
            }
            // Opens the clicked banner's link from the hosting activity
            setOnBannerListener { data, position ->
                if (data !is BannerItem) {
                    return@setOnBannerListener
                }
                // A banner without a url does nothing when tapped.
                if (data.url.isEmpty()) {
                    return@setOnBannerListener
                }
                // If no activity can be found from the view, the click is ignored.
                findActivity()?.let {
                    openLink(it, data.url)
                }
            }
        }
        return BindingViewHolder(binding)
    }
}
