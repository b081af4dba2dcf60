/*
 * EldeViaModule is the single entry point for the mic-grab game. It implements IEldeViaService
 * itself and passes each call unchanged to the instance returned by getService(), so callers never
 * hold that service directly. Reads such as status, config, fragment, seat count and the enabled
 * flag return whatever the delegate returns. Writes such as seat updates and sounds return
 * nothing.
 */
package com.lanlatix.weparty.module.eldevia

import androidx.lifecycle.LifecycleOwner
import app.eldevia.EldeViaGameSource
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameInfo
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameStatus
import com.lanlatix.weparty.module.eldevia.data.EldeViaSound
import com.lanlatix.weparty.module.eldevia.fragment.IEldeViaFragment
import com.lanlatix.weparty.module.room.data.MicSeatInfo

/**
 * 抢麦模块动态模块。
 *
 * 该对象实现了IEldeViaService接口，提供了抢麦功能的动态模块调用方法，
 * 包括获取游戏状态、配置、更新麦位信息等。
 */
object EldeViaModule : BaseDynamicModule<IEldeViaService>(IEldeViaService::class), IEldeViaService {

    override fun getGameStatus(): EldeViaGameStatus {
        return getService().getGameStatus()
    }

    override fun getConfig(): EldeViaGameInfo? {
        return getService().getConfig()
    }

    override fun updateMicSeats(micInfo: Map<Int, MicSeatInfo>) {
        getService().updateMicSeats(micInfo)
    }

    /**
     * Returns the delegate's game-state source for this lifecycle owner; the result may be null,
     * so callers must check it before observing.
     */
    override fun observeGameState(owner: LifecycleOwner): EldeViaGameSource? {
        return getService().observeGameState(owner)
    }

    override fun getFeatureName(): String {
        return "eldevia"
    }

    /**
     * Builds a new anonymous no-op service on each call: status NONE; config, source and fragment
     * null; enabled false; seat count 0; seat updates and sounds do nothing.
     */
    override fun emptyService(): IEldeViaService {
        return object : IEldeViaService {
            /**
             * The stub's own getService returns null, so it points at no further delegate.
             */
            override fun getService(): IEldeViaService? = null
            override fun getGameStatus(): EldeViaGameStatus = EldeViaGameStatus.NONE
            override fun getConfig(): EldeViaGameInfo? = null
            override fun updateMicSeats(micInfo: Map<Int, MicSeatInfo>) {}
            override fun observeGameState(owner: LifecycleOwner): EldeViaGameSource? = null
            override fun playSound(sound: EldeViaSound) {}
            override suspend fun isEldeViaEnabled(): Boolean = false
            override fun getFragment(): IEldeViaFragment? = null
            override fun getSeatCount(): Int = 0
        }
    }

    override fun playSound(sound: EldeViaSound) {
        getService().playSound(sound)
    }

    /**
     * Suspends for as long as the delegate does, so it must be called from a coroutine.
     */
    override suspend fun isEldeViaEnabled(): Boolean {
        return getService().isEldeViaEnabled()
    }

    override fun getFragment(): IEldeViaFragment? {
        return getService().getFragment()
    }

    /**
     * The no-op service reports 0 here, so callers should handle a zero seat count.
     */
    override fun getSeatCount(): Int {
        return getService().getSeatCount()
    }
}
