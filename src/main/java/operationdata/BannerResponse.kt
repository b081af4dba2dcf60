package operationdata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo

/** The banners: each BannerType code (as the server's map key) with its banners. */
data class BannerResponse(
    @SerializedName("bannerMap") val bannerMap: Map<Int, List<BannerInfo>>?
) {
    fun getData(): Map<Int, List<BannerInfo>>? = bannerMap
}
