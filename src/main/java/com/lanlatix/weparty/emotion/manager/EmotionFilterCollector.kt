/*
 * Passes each non-null emotion on to the wrapped collector and drops nulls, turning a nullable
 * stream into a non-null one.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import kotlinx.coroutines.flow.FlowCollector

class EmotionFilterCollector(
    private val downstream: FlowCollector<EmotionInfo>
) : FlowCollector<EmotionInfo?> {
    override suspend fun emit(value: EmotionInfo?) {
        if (value != null) {
            downstream.emit(value)
        }
    }
}
