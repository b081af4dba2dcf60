/*
 * Holds a banner's latest exposure timestamp and exposure count, both mutable.
 */
package banner.show

data class BannerShowCount(
    /**
     * 最近一次曝光的时间戳
     */
    var ts: Long,
    /**
     * 当前曝光次数
     */
    var count: Int
)
