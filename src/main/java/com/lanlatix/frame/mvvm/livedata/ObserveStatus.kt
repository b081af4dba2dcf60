package com.lanlatix.frame.mvvm.livedata

/**
 * 观察类
 */
data class ObserveStatus(
    /**
     * 是否要发送数据
     */
    var setValue: Boolean = false
)
