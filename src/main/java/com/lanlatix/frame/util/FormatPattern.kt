/*
 * Year-month date patterns, each holding its format string.
 */
package com.lanlatix.frame.util

enum class FormatPattern(val pattern: String) {

    YYYYMM("yyyyMM"),
    YYYY_MM("yyyy-MM")
}
