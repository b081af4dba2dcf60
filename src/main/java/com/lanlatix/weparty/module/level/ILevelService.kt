/*
 * Declares the level feature's contract: a ServiceHolder and RoomLevelService, with lookups for a
 * level's icon, config and name. It also covers cache clearing and refreshing, creating and hiding
 * a float view, and a level state that can be reset and observed per LifecycleOwner.
 */
package com.lanlatix.weparty.module.level

import androidx.lifecycle.LifecycleOwner
import app.level.room.RoomLevelService
import app.level2.SVipConfig
import app.level2.VipConfig
import level.notify.LevelUpgradeSource
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import floatdata.FloatData

/**
 * 等级服务
 */
interface ILevelService : ServiceHolder<ILevelService>, RoomLevelService {

    fun getLevelIcon(level: Int): SVipConfig?

    /** 是否启用等级功能 */
    fun isLevelEnabled(): Boolean

    /** 获取指定等级信息 */
    fun getLevelConfig(level: Int): VipConfig?

    /**
     * 根据等级获取名称
     *
     * @param level 等级
     */
    fun getLevelName(level: Int): String

    /** 刷新等级信息 */
    fun refreshLevelInfo()

    /** 清除等级缓存 */
    fun clearLevelCache()

    /** 创建等级浮层 */
    fun createFloatView(data: FloatData): BaseFloatView?

    /** 隐藏等级浮层 */
    fun hideFloatView()

    fun resetLevelState()
    /**
     * May return null; LevelModule's stub service returns null here, so observers must check the
     * result.
     */
    fun observeLevelState(owner: LifecycleOwner): LevelUpgradeSource?
}
