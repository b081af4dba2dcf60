/*
 * Contract for reading the message badge count and the red dot count as LiveData of Result2, and
 * for clearing each one.
 */
package badge

import androidx.lifecycle.LiveData
import app.common.Result2

interface BadgeRepository {

    /**
     * 获取消息角标数量
     */
    fun getBadgeCount(): LiveData<Result2<Long>>

    /**
     * 清除消息角标
     */
    fun clearBadgeCount()

    /**
     * 获取红点数量
     */
    fun getRedDotCount(): LiveData<Result2<Long>>

    /**
     * 清除红点数量
     */
    fun clearRedDotCount()
}
