/*
 * Field-by-field equality checks for emotion data and send-emotion notifications. isSameNotify
 * compares room, sender, result index and scene, and delegates the nested EmotionInfo to
 * isSameEmotionInfo. Unlike the data class ==, it ignores userInfo and configInfo.
 */
package emotion.notify

import com.lanlatix.weparty.module.emotion.data.EmotionInfo

fun EmotionInfo.isSameEmotionInfo(other: EmotionInfo): Boolean {
    return iconUrl == other.iconUrl &&
            id == other.id &&
            name == other.name &&
            sort == other.sort &&
            status == other.status &&
            type == other.type &&
            packageUrl == other.packageUrl
}

/**
 * 判断两个表情是否一致
 */
fun SendEmotionNotify.isSameNotify(other: SendEmotionNotify): Boolean {
    return roomId == other.roomId &&
            fromUid == other.fromUid &&
            resultIndex == other.resultIndex &&
            emotionInfo.isSameEmotionInfo(other.emotionInfo) &&
            scene == other.scene
}
