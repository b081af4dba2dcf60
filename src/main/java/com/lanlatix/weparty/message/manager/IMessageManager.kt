package com.lanlatix.weparty.message.manager

import app.common.Result2
import chat.MessageSession
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import listener.MessageListener
import user.label.UserLabel

/** The one-to-one sessions the user has (by the peer's uid), their listeners, and the peer's profile facts. */
interface IMessageManager {
    fun addListener(listener: MessageListener)
    fun removeListener(listener: MessageListener)
    suspend fun getSession(uid: Long): MessageSession?
    suspend fun updateSession(session: MessageSession)
    suspend fun getUserInfo(uid: Long): Result2<UserInfo>
    suspend fun userTagsDef(uid: Long): Result2<List<UserLabel>>
    /** uid -> the room the user is in. */
    suspend fun userInRoomDef(uid: Long): Result2<Map<Long, Long>>
}

class MessageManager : IMessageManager {
    private val listeners = CopyOnWriteArrayList<MessageListener>()
    private val sessions = ConcurrentHashMap<Long, MessageSession>()

    override fun addListener(listener: MessageListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: MessageListener) {
        listeners.remove(listener)
    }

    override suspend fun getSession(uid: Long): MessageSession? = sessions[uid]

    override suspend fun updateSession(session: MessageSession) {
        sessions[session.uid] = session
    }

    override suspend fun getUserInfo(uid: Long) = ProfileModule.getUserInfoByUid(uid, false)

    override suspend fun userTagsDef(uid: Long) = ProfileModule.getUserTagsList(uid)

    override suspend fun userInRoomDef(uid: Long) = ProfileModule.getUserValues(setOf(uid))
}
