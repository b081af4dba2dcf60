package app.status

import androidx.lifecycle.o00000O0_2
import app.common.Result2
import chat.match.ChatMatchConfig

/**
 * 聊天状态数据源接口.
 */
interface ChatStateSource {
    val unreadCount: o00000O0_2<Int>
    val pendingList: o00000O0_2<Result2<ChatMatchConfig>>
    fun refresh()
}
