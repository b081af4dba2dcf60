/*
 * Loads one conversation's stored messages, then pulls newer ones from the server, and posts a
 * single LocalAndNewMessages holding the remote batch, a list position and a history-load result.
 * Local messages are mapped back to chat messages and kept only where addMessageAfter accepts
 * them; remote messages are sorted by time, filtered the same way, added, then handed to
 * submitHistoryMessages on a thread pool. History is fetched only while messages holds fewer than
 * 20 items; otherwise a DownloadError failure stands in its place. Only a non-empty remote result
 * refreshes the stored session.
 */
package com.lanlatix.weparty.message.sessiondetail.viewmodel

import androidx.lifecycle.LiveData
import resource.DownloadError
import app.common.Result2
import chat.ChatMessage
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.message.datasource.MessageItemMapper
import com.lanlatix.weparty.message.viewmodel.LocalAndNewMessages
import com.lanlatix.weparty.message.manager.getMessageManager
import com.lanlatix.weparty.message.sessiondetail.PullSessionNewMessageListRes
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Each path sends exactly one update.
 */
internal suspend fun SessionDetailViewModel.loadLocalAndNewMessagesTask(newSessionToUid: Long, postValue: LiveData<LocalAndNewMessages>) {
    val session = getMessageManager().getSession(newSessionToUid)
    if (session == null) {
        //本地都没有这个session
        val loadHistory = if (messages.size >= 20) Result2.Failure(DownloadError()) else suspendLoadHistoryMessages()
        // The position is the last index, clamped so an empty list gives maxOf(-1, 0) = 0 rather
        // than -1.
        postLiveData(postValue, LocalAndNewMessages(Result2.Success(emptyList<ChatMessage>()), maxOf(messages.size - 1, 0), loadHistory))
        return
    }
    val newSessionId = session.sessionId
    val lastLocalMessage = session

    // Both read offsets are passed because a message is identified here by the pair of messageId
    // and official1V1Id.
    val localMessages = loadMessagesFromLocal(newSessionId, lastLocalMessage.messageReadOffset, lastLocalMessage.official1V1ReadOffset)
    Logger.d(
        "tag_message_detail",
        "loadLocalMessages, sessionInfo:$session, localMessages:$localMessages"
    )

    addMessagesAndNotify(
        localMessages
            .map { MessageItemMapper.toChatMessage(it) }
            .filter { addMessageAfter(newSessionId, it) }
    )

    val startLoadLatestMessage = loadNewMessagesFromRemote(newSessionId, session.messageReadOffset, session.official1V1ReadOffset)
    // A failed pull is posted as the message result itself, so the observer gets the error
    // together with the position and history outcome.
    if (startLoadLatestMessage is Result2.Failure) {
        val loadHistory = if (messages.size >= 20) Result2.Failure(DownloadError()) else suspendLoadHistoryMessages()
        postLiveData(postValue, LocalAndNewMessages(startLoadLatestMessage, maxOf(messages.size - 1, 0), loadHistory))
        return
    }

    // The Failure branch has already returned, so this cast expects a Success.
    startLoadLatestMessage as Result2.Success<PullSessionNewMessageListRes>
    val remoteMessages = startLoadLatestMessage.data.session.messages

    if (remoteMessages.isNullOrEmpty()) {
        //服务器无消息，直接返回
        Logger.d(
            "tag_message_detail",
            "loadLocalAndNewMessages, messages is null, sessionInfo:$session"
        )
        //没有消息的时候要加载历史消息
        val loadHistory = if (messages.size < 20) suspendLoadHistoryMessages() else Result2.Failure(DownloadError())
        postLiveData(postValue, LocalAndNewMessages(Result2.Success(emptyList<ChatMessage>()), maxOf(messages.size - 1, 0), loadHistory))
        return
    }
    //有部分新消息要插入到旧数据中
    val offsetPos = maxOf(messages.size - 1, 0) // 先记录当前的位置，remoteMessages消息会添加进列表中，要不然先添加消息，然后立即获取的列表位置肯定也是最后

    //强制排序
    val sortedRemoteMessages = remoteMessages.sortedWith(MessageOrderComparator())
    Logger.d(
        "tag_message_detail",
        "loadLocalAndNewMessages, remoteMessages:$sortedRemoteMessages"
    )

    //过滤后添加到消息列表
    addMessagesAndNotify(sortedRemoteMessages.filter { addMessageAfter(newSessionId, it) })

    // The function waits for submission to finish before the history check and position lookup
    // below.
    withContext(Dispatcher.WENEXT_THREAD_POOL) {
        submitHistoryMessages(sortedRemoteMessages, newSessionId)
    }

    //remoteMessages不为空的情况下，才加载历史消息
    val loadHistory = if (messages.size < 20) suspendLoadHistoryMessages() else Result2.Failure(DownloadError())

    //在消息列表中找到会话开始消息的位置
    val findStartPos = messages.indexOfFirst {
        // A match needs both ids equal to the session's read offsets, locating the last-read
        // message in the current list.
        it.messageId == session.messageReadOffset && it.official1V1Id == session.official1V1ReadOffset
    }
    // Without a match it falls back to the last index taken before the remote messages were added;
    // with 5 messages then, that is 4.
    val pos = if (findStartPos < 0) offsetPos else findStartPos
    Logger.d(
        "tag_message_detail",
        "loadLocalAndNewMessages, offsetPos:$pos"
    )
    // The session is updated only on this path, after the position has been worked out from the
    // old read offsets.
    getMessageManager().updateSession(startLoadLatestMessage.data.session.toMessageSession(newSessionToUid))
    // The whole sorted remote batch is posted, including messages that addMessageAfter rejected.
    postLiveData(postValue, LocalAndNewMessages(Result2.Success(sortedRemoteMessages), pos, loadHistory))
}
