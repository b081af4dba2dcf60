package app.banner.ui

import androidx.lifecycle.LiveData

import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.operation.banner.data.BannerType

/**
 * Banner data info by banner type
 */
interface BannerCallback {
    fun setBanners(banners: List<BannerType>)
    /**
     * Each banner type maps to its own LiveData holding that type's banner list.
     */
    fun getBannersByType(): Map<BannerType, LiveData<List<BannerInfo>>>
}
