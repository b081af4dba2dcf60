package roomchat

import app.common.ApiError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.room.chat.data.MessageContentCompetitiveWordsError
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** A room chat send refused for naming a competitor becomes the error the chat input treats as sent; others stay. */
class ChatRoomErrorHandlerTest {

    @Test
    fun competitorWordsRefusalBecomesItsOwnError() {
        val refused = ApiError("competitor", ServerCode.MESSAGE_COMPETITIVE_KEYWORDS.code)
        assertTrue(refused.ChatRoomErrorHandler() is MessageContentCompetitiveWordsError)

        val muted = ApiError("muted", ServerCode.ROOM_CHAT_MUTE.code)
        assertSame(muted, muted.ChatRoomErrorHandler())
    }
}
