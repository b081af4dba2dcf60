/*
 * Exposes an unread count and a Result2-wrapped ChatMatchConfig as LiveData, plus a refresh
 * trigger.
 */
package app.status

import androidx.lifecycle.LiveData
import app.common.Result2
import chat.match.ChatMatchConfig

/**
 * 聊天状态数据源接口.
 */
interface ChatStateSource {
    val unreadCount: LiveData<Int>
    val pendingList: LiveData<Result2<ChatMatchConfig>>
    fun refresh()
}
