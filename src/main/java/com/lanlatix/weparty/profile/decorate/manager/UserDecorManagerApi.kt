package com.lanlatix.weparty.profile.decorate.manager

import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import app.decor.DecorItem
import decorlistener.DecorListener
import resource.Resource

/**
 * A user's decorations: avatar frames, cars, rings and the other goods they wear, and their listeners.
 */
interface UserDecorManagerApi {
    fun addListener(listener: DecorListener)

    fun removeListener(listener: DecorListener)

    suspend fun getDecor(uid: Long, type: DecorType, useCache: Boolean): Resource<DecorItem>

    suspend fun getBatchDecors(uids: Set<Long>, type: DecorType, useCache: Boolean): Resource<Map<Long, DecorItem>>

    suspend fun updateUserConfig(type: DecorType, config: String): Resource<DecorItem>

    fun handleUserConfigUpdate(uid: Long, configMap: Map<Int, String>)
}
