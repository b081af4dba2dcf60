package com.lanlatix.weparty.module.couple.data

/**
 * 情侣颜色渐变效果
 */
data class CoupleColor (
    /** 起始渐变颜色 */
    val startColor: Int,
    /** 结束渐变颜色 */
    val endColor: Int,
    /** 渐变角度 */
    val angle: Int
)
