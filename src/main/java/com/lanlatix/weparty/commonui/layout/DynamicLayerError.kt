package com.lanlatix.weparty.commonui.layout

/**
 * 动态图层 - 错误类型
 */
sealed class DynamicLayerError(message: String) : Exception(message)
