package com.lanlatix.frame.statistics

/**
 * @param module 异常上报标记
 * @param errorInfo 出错信息
 */
data class StatClientError(val module: String, val errorInfo: String)
