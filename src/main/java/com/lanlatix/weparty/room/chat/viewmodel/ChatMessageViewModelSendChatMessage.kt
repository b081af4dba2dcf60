/*
 * Validates a chat message, stamps it with the current room id, sends it over the room socket and
 * posts the outcome to chatOperateResult. Invalid content and a failed room id lookup are both
 * reported before any network call. Socket failures are mapped through ChatRoomErrorHandler. For
 * the competitive-words error, the message is also added locally as if the current user sent it.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import app.common.Result2
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.chat.data.MessageContentCompetitiveWordsError
import com.lanlatix.weparty.room.chat.data.MessageContentInvalidError
import com.lanlatix.weparty.room.sdk.service.getRoomService
import roomchat.ChatRoomErrorHandler
import app.chat.message2.Message2 as GuardStatusMessage

// Validate and send a chat message, reporting the result.
internal suspend fun ChatMessageViewModel.sendChatMessageRequest(message: GuardStatusMessage) {
    // 校验消息内容是否有效
    if (!message.hasValidContent()) {
        setLiveDataValue(chatOperateResult, Result2.Failure(MessageContentInvalidError()))
        return
    }
    // 校验roomContext
    val roomContextResult = getRoomService().joinController().roomIdResult
    when {
        roomContextResult is Result2.Failure -> {
            setLiveDataValue(chatOperateResult, roomContextResult)
        }
        roomContextResult is Result2.Success -> {
            message.roomId = roomContextResult.data
            // The content is serialized to JSON, and a null serialization is sent as an empty
            // string.
            val result = ChatMessageViewModelRoomSocketService().sendMessage(
                message.nonNullType.type,
                message.price,
                message.sendUid,
                message.content.toJson() ?: "",
            )
            if (result is Result2.Success) {
                setLiveDataValue(chatOperateResult, result)
            } else if (result is Result2.Failure) {
                // The raw socket error is replaced by its mapped form before posting, so observers
                // only see the handler's error.
                var error = result.error
                val newError = error.ChatRoomErrorHandler()
                if (newError is MessageContentCompetitiveWordsError) {
                    // 竞争词消息以自己的身份在本地显示
                    message.sendUid = ProfileManager.getMyUid()
                    // Shown locally, but chatOperateResult still receives a failure for this send.
                    addMessages(listOf(message))
                }
                error = newError
                setLiveDataValue(chatOperateResult, Result2.Failure(error))
            }
        }
    }
}
