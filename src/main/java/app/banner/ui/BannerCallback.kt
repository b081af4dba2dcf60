package app.banner.ui

import androidx.lifecycle.o00000O0_2

import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.operation.banner.data.BannerType

/**
 * Banner data info by banner type
 */
interface BannerCallback {
    fun setBanners(banners: List<BannerType>)
    /**
     * Each banner type maps to its own o00000O0_2 holding that type's banner list.
     */
    fun getBannersByType(): Map<BannerType, o00000O0_2<List<BannerInfo>>>
}
