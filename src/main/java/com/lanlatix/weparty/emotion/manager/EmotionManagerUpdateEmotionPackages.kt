/*
 * Merges freshly fetched emotion packages into the manager's cached ones. A package of an unknown
 * kind is cached after its offline and unsupported emotions are dropped. A package of a known kind
 * has its emotions merged through updateEmotions, and its kindUrl is refreshed. Only when
 * something changed are all cached lists re-sorted by sort, saved locally and sent as a copy to
 * listeners.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.emotion.data.EmotionPackage
import com.lanlatix.weparty.emotion.data.EmotionStatus

/**
 * 新拉取的表情包数据和本地的表情包数据，进行融合更新操作
 */
internal suspend fun EmotionManager.updateEmotionPackages(newEmotionPackages: List<EmotionPackage>) {
    var changed = false
    newEmotionPackages.forEach { emotionPackage ->
        val localEmotionPackage = getEmotionPackagesByKind()[emotionPackage.kind]
        if (localEmotionPackage == null) {
            emotionPackage.emotionList.removeAll { emotion ->
                emotion.status == EmotionStatus.OFFLINE.status || !isSupportedType(
                    emotion
                )
            }
            addCacheEmotionPackage(emotionPackage)
            changed = true
        } else {
            // The call comes before the || so it still runs when changed is already true.
            changed = updateEmotions(emotionPackage.emotionList) || changed
            if (localEmotionPackage.kindUrl != emotionPackage.kindUrl) {
                changed = true
                localEmotionPackage.kindUrl = emotionPackage.kindUrl
            }
        }
    }
    if (!changed) return
    getEmotionPackages().forEach { emotionPackage ->
        if (emotionPackage.emotionList.size > 1) {
            emotionPackage.emotionList.sortWith { o1, o2 ->
                compareValues(o1.sort, o2.sort)
            }
        }
    }

    saveLocalEmotionPackages(getEmotionPackages())

    notifyEmotionPackages(copyEmotionPackages())
}
