package com.lanlatix.frame.dot

/**
 * Number dot data.
 *
 * @param num [Int] the number of dot.
 */
data class NumDot(val num: Int) : BaseDot(num > 0)
