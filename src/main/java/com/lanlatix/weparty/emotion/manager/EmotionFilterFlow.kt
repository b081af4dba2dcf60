/*
 * Presents a nullable emotion flow as a non-null one; each collection runs the source through
 * EmotionFilterCollector, so every null item is skipped.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmotionFilterFlow(
    private val flow: Flow<EmotionInfo?>
) : Flow<EmotionInfo> {
    override suspend fun collect(collector: FlowCollector<EmotionInfo>) {
        flow.collect(EmotionFilterCollector(collector))
    }
}
