/*
 * Builds an EmotionNotify from a send notification and a resolved emotion, copying the sender,
 * target, room and extra fields, then broadcasts it to the manager's listeners.
 */
package com.lanlatix.weparty.emotion.manager

import com.lanlatix.weparty.emotion.data.EmotionInfo
import notify.EmotionNotify
import notify.SendEmotionNotify
import resource.Resource

internal fun EmotionManager.broadcastEmotionNotify(
    sendEmotionNotify: SendEmotionNotify,
    result: Resource.Success<EmotionInfo>
) {
    val emotionNotify = EmotionNotify(
        senderUid = sendEmotionNotify.senderUid,
        targetUid = sendEmotionNotify.targetUid,
        roomId = sendEmotionNotify.roomId,
        emotionInfo = result.data,
        senderExtra = sendEmotionNotify.extra
    )
    // 通知监听者收到表情
    listeners.broadcast { it.onEmotionNotify(emotionNotify) }
}
