/*
 * Resolves each emitted integer through the manager's getEmotion, passing forceRefresh along. On
 * failure it emits null instead, so downstream gets one item per input.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class EmotionMapCollector(
    private val downstream: FlowCollector<EmotionInfo?>,
    private val manager: EmotionManager,
    private val forceRefresh: Boolean
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val result = manager.getEmotion(value, forceRefresh)
        val emit = when (result) {
            is Resource.Success -> result.data
            is Resource.Failure -> null
        }
        downstream.emit(emit)
    }
}
