/*
 * Shares one lazily created single-thread executor, so analysis tasks submitted through
 * getExecutor run one at a time, in order.
 */
package com.lanlatix.frame.apm.plugins.uiblock

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Desc: 分析线程
 */
object AnalyzeExecutor {

    private val impl by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * 获取分析线程
     */
    @JvmStatic
    fun getExecutor(): ExecutorService {
        return impl
    }
}
