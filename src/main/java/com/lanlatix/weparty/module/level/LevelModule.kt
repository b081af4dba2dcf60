/*
 * Singleton facade for the level feature that is itself an ILevelService. Each interface call is
 * forwarded unchanged to whatever getService() from BaseDynamicModule returns. emptyService builds
 * a stand-by implementation that answers with null, false, 0, an empty string or list, or a failed
 * Result2 instead of real data. getFeatureName gives the base module the name "level".
 */
package com.lanlatix.weparty.module.level

import androidx.lifecycle.LifecycleOwner
import app.common.ApiError
import app.common.Result2
import level.notify.LevelUpgradeSource
import app.level2.CommonLevelInfoRes
import app.level2.SVipConfig
import app.level2.VipConfig
import app.socket.ApiResponse
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.level.data.RoomLevelConfigType
import com.lanlatix.weparty.module.level.data.RoomLevelRewardItem
import floatdata.FloatData

/**
 * 等级服务单例
 */
object LevelModule :
    BaseDynamicModule<ILevelService>(ILevelService::class), ILevelService {
    override fun getFeatureName(): String {
        return "level"
    }

    /** Placeholder used while the dynamic feature is not available. */
    override fun emptyService(): ILevelService {
        return object : ILevelService {
            /**
             * release and the other Unit-returning members of the stub are no-ops.
             */
            override fun release() {}

            /**
             * The stub reports no underlying service by returning null.
             */
            override fun getService(): ILevelService? {
                return null
            }

            override fun refreshLevelInfo() {}

            override fun getLevelIcon(level: Int): SVipConfig? {
                return null
            }

            /**
             * Completes at once with Result2.Failure wrapping a default ApiError, so callers of
             * fetchRoomLevel must handle the failure branch.
             */
            override suspend fun fetchRoomLevel(roomId: Long): Result2<ApiResponse<CommonLevelInfoRes>> {
                return Result2.Failure(ApiError())
            }

            /**
             * With maxLevel at 0, a range such as 1..maxLevel is empty, so a loop over levels runs
             * zero times.
             */
            override val maxLevel: Int
                get() = 0

            override fun getLevelConfig(level: Int): VipConfig? {
                return null
            }

            override fun clearLevelCache() {}

            override fun hideFloatView() {}

            override fun getRewardItems(configType: RoomLevelConfigType): List<RoomLevelRewardItem> {
                return emptyList()
            }

            override fun createFloatView(data: FloatData): BaseFloatView? {
                return null
            }

            override fun resetLevelState() {}

            override fun observeLevelState(owner: LifecycleOwner): LevelUpgradeSource? {
                return null
            }

            /**
             * Reports the level feature as turned off while this stub is in use.
             */
            override fun isLevelEnabled(): Boolean {
                return false
            }

            /**
             * Returns an empty string rather than null, to satisfy the non-null String return
             * type.
             */
            override fun getLevelName(level: Int): String {
                return ""
            }
        }
    }

    /**
     * 清除等级缓存
     */
    override fun clearLevelCache() {
        // This and every override below forward to getService() unchanged, and none of them calls
        // installIfNeeded first. Their results therefore come from the stub or from the loaded
        // service, whichever getService() returns.
        getService().clearLevelCache()
    }

    override fun createFloatView(data: FloatData): BaseFloatView? {
        return getService().createFloatView(data)
    }

    override fun refreshLevelInfo() {
        getService().refreshLevelInfo()
    }

    override fun getRewardItems(configType: RoomLevelConfigType): List<RoomLevelRewardItem> {
        return getService().getRewardItems(configType)
    }

    /**
     * Suspends for as long as the delegate's fetchRoomLevel does, and adds no error handling of
     * its own. A Failure from the delegate reaches the caller unchanged.
     */
    override suspend fun fetchRoomLevel(roomId: Long): Result2<ApiResponse<CommonLevelInfoRes>> {
        return getService().fetchRoomLevel(roomId)
    }

    override fun getLevelIcon(level: Int): SVipConfig? {
        return getService().getLevelIcon(level)
    }

    /** 是否启用等级功能 */
    override fun isLevelEnabled(): Boolean {
        return getService().isLevelEnabled()
    }

    /** 获取最大等级数 */
    override val maxLevel: Int
        get() = getService().maxLevel

    override fun getLevelName(level: Int): String {
        return getService().getLevelName(level)
    }

    /**
     * Passes the delegate's result through, including the stub's null.
     */
    override fun observeLevelState(owner: LifecycleOwner): LevelUpgradeSource? {
        return getService().observeLevelState(owner)
    }

    override fun resetLevelState() {
        getService().resetLevelState()
    }

    override fun hideFloatView() {
        getService().hideFloatView()
    }

    override fun getLevelConfig(level: Int): VipConfig? {
        return getService().getLevelConfig(level)
    }

    /**
     * Forwards release to the delegate; when the delegate is the stub, nothing happens.
     */
    override fun release() {
        getService().release()
    }
}
