/*
 * Lists the analytics backends that a StatEvent can send its report to.
 */
package com.lanlatix.frame.statistics

/**
 * 上报类型
 */
enum class ReportType {
    FIREBASE, FACEBOOK, APPFLY, WENEXT
}
