package com.lanlatix.weparty.module.eldevia

import androidx.lifecycle.LifecycleOwner
import app.eldevia.EldeViaGameSource
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameInfo
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameStatus
import com.lanlatix.weparty.module.eldevia.data.EldeViaSound
import com.lanlatix.weparty.module.eldevia.fragment.IEldeViaFragment
import com.lanlatix.weparty.module.room.data.MicSeatInfo

/**
 * 抢麦服务接口。
 *
 * 该接口定义了抢麦功能所需的所有方法，包括获取游戏状态、配置、麦位信息、播放音效等。
 */
interface IEldeViaService : ServiceHolder<IEldeViaService> {
    
    /**
     * 获取当前游戏状态。
     */
    fun getGameStatus(): EldeViaGameStatus
    
    /**
     * 获取游戏配置。
     */
    fun getConfig(): EldeViaGameInfo?
    
    /**
     * 更新麦位信息。
     *
     * @param micInfo 麦位信息映射表。
     */
    fun updateMicSeats(micInfo: Map<Int, MicSeatInfo>)
    
    /**
     * 观察游戏状态变化。
     *
     * @param owner Lifecycle所有者。
     * @return 游戏状态数据源。
     */
    fun observeGameState(owner: LifecycleOwner): EldeViaGameSource?

    /**
     * 播放音效。
     *
     * @param sound 要播放的音效。
     */
    fun playSound(sound: EldeViaSound)

    /**
     * 判断抢麦游戏入口是否开放。
     */
    suspend fun isEldeViaEnabled(): Boolean

    /**
     * 获取抢麦游戏Fragment。
     */
    fun getFragment(): IEldeViaFragment?

    /**
     * 获取麦位数量。
     */
    fun getSeatCount(): Int
}
