package com.lanlatix.weparty.game.rocket.manager

import com.lanlatix.weparty.game.rocket.RocketLevel
import resource.Resource
import rocketdata.RocketInfo
import rocketdata.RocketProgressNotify
import rocketdata.RocketRewardInfo
import rocketdata.RocketRewardRecord
import rocketdata.RocketTopUser
import rocketlistener.RocketStateListener

/** The rooms' rockets (RocketManager): their calls, effects and pushes. */
interface RocketManagerApi {
    fun noop()
    fun addListener(listener: RocketStateListener)
    fun removeListener(listener: RocketStateListener)
    suspend fun downloadLaunchPadEffect(): Resource<String>
    suspend fun downloadLaunchPadRocketEffect(level: RocketLevel): Resource<String>
    suspend fun downloadRocketLaunchEffect(level: RocketLevel): Resource<String>
    suspend fun getRocketRewardInfoByLevel(level: RocketLevel): Resource<RocketRewardInfo>
    suspend fun getRocketInfo(roomId: Long, forceUpdate: Boolean): Resource<RocketInfo>
    suspend fun getRocketRewardRecord(page: Int, pageSize: Int): Resource<RocketRewardRecord>
    suspend fun getRocketTopUser(level: RocketLevel): Resource<List<RocketTopUser>>
    fun release()

    companion object {
        /** Upgrades older than this are not shown as a headline any more. */
        private const val HEADLINE_EXPIRE_MS = 30_000L

        /** Whether an upgrade push is shown at the top of the screen: only while it is recent. */
        fun needShowHeadline(notify: RocketProgressNotify): Boolean =
            System.currentTimeMillis() - notify.receiveTime < HEADLINE_EXPIRE_MS
    }
}
