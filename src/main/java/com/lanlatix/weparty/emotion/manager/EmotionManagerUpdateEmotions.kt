/*
 * Applies a list of emotions to the cached packages of their kinds and reports whether any package
 * list changed. Each emotion is first recorded in emotionInfoById, even when it is skipped later.
 * A supported emotion is added when it is new, or swapped in when its version is higher.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionStatus

internal fun EmotionManager.updateEmotions(emotions: List<EmotionInfo>): Boolean {
    var isChanged = false
    emotions.forEach {
        emotionInfoById[it.id] = it
        val localEmotionPackage =
            emotionPackagesByKind[it.kind]

        if (it.status == EmotionStatus.OFFLINE.status) {
            localEmotionPackage?.let { emotionPackage ->
                if (emotionPackage.emotionList.removeAll { emotionInfo ->
                    emotionInfo.id == it.id
                }) isChanged = true
            }
            // Removing an offline emotion sets isChanged when an entry was actually removed.
            return@forEach
        }

        // An emotion whose kind has no cached package is dropped here, not given a new package.
        if (localEmotionPackage == null || !isSupportedType(it)) {
            return@forEach
        }

        // 新表情还是旧表情
        val localEmotionInfo = localEmotionPackage.emotionList.firstOrNull { emotionInfo ->
            emotionInfo.id == it.id
        }
        if (localEmotionInfo == null) {
            localEmotionPackage.emotionList.add(it)
            isChanged = true
        } else if (localEmotionInfo.version < it.version) {
            // 表情版本升级了
            localEmotionPackage.emotionList.removeAll { emotionInfo ->
                emotionInfo.id == localEmotionInfo.id
            }
            localEmotionPackage.emotionList.add(it)
            isChanged = true
        }
    }
    return isChanged
}
