package com.lanlatix.frame.statistics.report

/**
 * 数据上报
 */
interface WeNextStatReporter : com.lanlatix.frame.statistics.StatReporter
