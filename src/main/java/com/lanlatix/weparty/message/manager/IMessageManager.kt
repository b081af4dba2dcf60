package com.lanlatix.weparty.message.manager

import app.chat.message.LocalSessionInfo
import app.chat.message.PullSessionListReq
import app.chat.message.SessionListItemData
import app.common.Result2
import chat.MessageSession
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import http.MessageHttpService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listener.MessageListener
import user.label.UserLabel

/**
 * The one-to-one sessions the user has (by the peer's uid; those not held yet come from the server's session list),
 * their listeners (told of a session's new messages as the server pushes them), and the peer's profile facts.
 */
interface IMessageManager {
    fun addListener(listener: MessageListener)
    fun removeListener(listener: MessageListener)
    suspend fun getSession(uid: Long): MessageSession?
    suspend fun updateSession(session: MessageSession)
    suspend fun getUserInfo(uid: Long): Result2<UserInfo>
    suspend fun userTagsDef(uid: Long): Result2<List<UserLabel>>
    /** uid -> the room the user is in. */
    suspend fun userInRoomDef(uid: Long): Result2<Map<Long, Long>>
    /** Adds the server's sessions not held yet; the listeners hear of the sessions held. */
    suspend fun refreshSessions()
    /** Forgets the sessions (sign-out). */
    fun clear()
}

class MessageManager : IMessageManager {
    private val listeners = CopyOnWriteArrayList<MessageListener>()
    private val sessions = ConcurrentHashMap<Long, MessageSession>()

    private val newMessageListener = object : PushListener<SessionListItemData>() {
        override fun getUri(): String = "SESSION_NEW_MESSAGE_NOTIFY"

        override fun onReceive(data: SessionListItemData) {
            CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
                // the session as held here, so a listener pulls what came after its read offsets
                val session = getSession(data.uid) ?: return@launch
                listeners.forEach { it.onNewMessage(session) }
            }
        }
    }

    init {
        App.instance.getNetworkService().subscribeNotify(newMessageListener)
    }

    override fun addListener(listener: MessageListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: MessageListener) {
        listeners.remove(listener)
    }

    override suspend fun getSession(uid: Long): MessageSession? = sessions[uid] ?: run {
        refreshSessions()
        sessions[uid]
    }

    /** Those held are sent as the local sessions. */
    override suspend fun refreshSessions() {
        val local = sessions.values.map { LocalSessionInfo(it.sessionId, it.messageReadOffset, it.official1V1ReadOffset) }
        val res = App.instance.getNetworkService().getService(MessageHttpService::class.java).pullSessionList(PullSessionListReq(local))
        val list = (res as? Result2.Success)?.data?.data?.localSessionInfo ?: return
        list.forEach { sessions.putIfAbsent(it.uid, it.toMessageSession()) }
        listeners.forEach { it.onSessionsUpdated(sessions.values.toList()) }
    }

    override fun clear() {
        sessions.clear()
    }

    override suspend fun updateSession(session: MessageSession) {
        sessions[session.uid] = session
    }

    override suspend fun getUserInfo(uid: Long) = ProfileModule.getUserInfoByUid(uid, false)

    override suspend fun userTagsDef(uid: Long) = ProfileModule.getUserTagsList(uid)

    override suspend fun userInRoomDef(uid: Long) = ProfileModule.getUserValues(setOf(uid))
}
