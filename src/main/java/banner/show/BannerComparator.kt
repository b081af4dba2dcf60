package banner.show

import com.lanlatix.weparty.module.operation.banner.data.BannerInfo

/**
 * 比较Banner是否相等。
 *
 * @param newItem 新的数据
 * @return true 表示两个Banner是相等的，false 表示两个Banner是不相等的
 */
fun BannerInfo.isSameBanner(newItem: BannerInfo): Boolean {
    // Only icon and url decide equality; other BannerInfo fields are ignored.
    return icon == newItem.icon &&
        url == newItem.url
}
