package roomchat

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.room.chat.data.MessageContentCompetitiveWordsError

/**
 * The room chat error a failed send stands for: a text naming a competitor (server code 590) becomes
 * MessageContentCompetitiveWordsError; any other error is kept as it is.
 */
fun ApiError.ChatRoomErrorHandler(): ApiError = when (serverCode) {
    ServerCode.MESSAGE_COMPETITIVE_KEYWORDS.code -> MessageContentCompetitiveWordsError()
    else -> this
}
