/*
 * Immutable UI-block settings built from a mutable Builder, whose timeout and enabled flag are
 * copied in and default to 3000 ms and disabled.
 */
package com.lanlatix.frame.apm.plugins.uiblock

/**
 * Desc: UI卡顿配置器
 */

class AnalyzeConfig(builder: Builder) {
    val timeoutMs: Int = builder.timeoutMs
    val enabled: Boolean = builder.enabled

    class Builder {
        /**
         * 默认3000ms
         */
        var timeoutMs: Int = 3 * 1000
        var enabled: Boolean = false
        fun build(): AnalyzeConfig {
            return AnalyzeConfig(this)
        }
    }

    companion object
}
