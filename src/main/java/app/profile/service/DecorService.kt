/*
 * Declares lookups of user decorations by user and DecorType: one by item ID, one per user, or a
 * batch keyed by user ID. Each is returned as LiveData wrapping Result2. getAllUserDecors exposes
 * a map from user ID to a per-type map of items.
 */
package app.profile.service

import androidx.lifecycle.LiveData
import app.common.Result2
import app.decor.DecorItem
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.profile.decorate.data.DecorType

/**
 * Every lookup except getAllUserDecors takes a forceRefresh flag with no default, so callers must
 * always choose one.
 */
interface DecorService {
    /**
     * 获取指定用户的装扮
     */
    fun getDecorItem(
        uid: Long,
        type: DecorType,
        itemId: String,
        forceRefresh: Boolean
    ): LiveData<Result2<DecorItem>>

    /**
     * 批量获取用户装扮
     * @param uids 用户 ID 列表
     * @param type 装扮类型
     * @param forceRefresh 是否强制刷新
     */
    fun getDecorItemsByUid(
        uids: Set<Long>,
        type: DecorType,
        forceRefresh: Boolean
    ): LiveData<Result2<Map<Long, DecorItem>>>

    /**
     * 获取用户的装扮
     */
    fun getUserDecor(
        uid: Long,
        type: DecorType,
        forceRefresh: Boolean
    ): LiveData<Result2<DecorItem>>

    /**
     * 获取所有用户的装扮数据
     */
    fun getAllUserDecors(): NoSendCacheValueLiveData<Map<Long, Map<DecorType, DecorItem>>>
}
