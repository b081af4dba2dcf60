/*
 * Turns a flow of integers into a flow of nullable emotions. Each collection runs the source
 * through EmotionMapCollector, which resolves one integer at a time, in order.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EmotionMapFlow(
    private val flow: Flow<Int>,
    private val manager: EmotionManager,
    private val forceRefresh: Boolean
) : Flow<EmotionInfo?> {
    override suspend fun collect(collector: FlowCollector<EmotionInfo?>) {
        flow.collect(EmotionMapCollector(collector, manager, forceRefresh))
    }
}
