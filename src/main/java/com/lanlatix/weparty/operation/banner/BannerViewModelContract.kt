package com.lanlatix.weparty.operation.banner

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.operation.banner.data.BannerType
import java.util.EnumMap

/** A screen's banners (BannerViewModel): one LiveData per BannerType, filled by getBanners. */
interface BannerViewModelContract {
    val bannersLDMap: EnumMap<BannerType, LiveData<List<BannerInfo>>>

    fun getBanners(types: List<BannerType>)
}
