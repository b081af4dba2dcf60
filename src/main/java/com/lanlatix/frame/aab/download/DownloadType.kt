package com.lanlatix.frame.aab.download

/**
 * Only INTERVAL_TRY changes timing, delaying the next pass by 20 minutes; every other type runs at
 * once.
 */
enum class DownloadType {
    // 主动触发下载
    INITIATIVE,
    // 进入前台
    GO_FOREGROUND,
    // 间隔时间重新尝试下载
    INTERVAL_TRY,
    // 上一模块下载完成后
    LAST_FINISHED,
    // 网络可用
    NET_CONNECTED
}
