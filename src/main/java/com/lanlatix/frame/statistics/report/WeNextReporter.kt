package com.lanlatix.frame.statistics.report

import com.lanlatix.frame.statistics.ReportConfig

private var statConfigInitiator: (() -> ReportConfig)? = null

private val statConfigLazy: Lazy<ReportConfig> = lazy {
    // initStatConfig must run before statConfig is first read, or this throws; later calls have no
    // effect.
    statConfigInitiator!!()
}

val statConfig: ReportConfig
    get() = statConfigLazy.value

private val weNextReporterLazy = lazy {
    WeNextReporter(statConfig)
}

val weNextReporter: WeNextStatReporter
    get() = weNextReporterLazy.value

/**
 * 设置统计配置的创建方法，需在首次使用statConfig之前调用
 */
fun initStatConfig(initiator: () -> ReportConfig) {
    statConfigInitiator = initiator
}
