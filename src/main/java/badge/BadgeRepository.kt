package badge

import androidx.lifecycle.o00000O0_2
import app.common.Result2

/**
 * Counts arrive wrapped in Result2, and the clear calls return nothing to observe.
 */
interface BadgeRepository {

    /**
     * 获取消息角标数量
     */
    fun getBadgeCount(): o00000O0_2<Result2<Long>>

    /**
     * 清除消息角标
     */
    fun clearBadgeCount()

    /**
     * 获取红点数量
     */
    fun getRedDotCount(): o00000O0_2<Result2<Long>>

    /**
     * 清除红点数量
     */
    fun clearRedDotCount()
}
