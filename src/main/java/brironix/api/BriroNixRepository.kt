/*
 * Declares the room's gift wish data sources, exposed as LiveData for callers to observe.
 */
package brironix.api

import androidx.lifecycle.LiveData
import app.common.Result2
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo

interface BriroNixRepository {

    /**
     * Emits the wish info for roomId wrapped in Result2.
     */
    fun observeGiftWishes(roomId: Long, refresh: Boolean): LiveData<Result2<UserBriroNixInfo>>

    /**
     * 监听本地缓存的心愿礼物数量，key = giftId，value = num
     */
    fun observeGiftCounts(): LiveData<Map<Long, Int>>
}
