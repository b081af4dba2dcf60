/*
 * Declares family ranking access through a notify stream and a daily rank query.
 */
package app.family.api

import androidx.lifecycle.LiveData
import app.common.Result2
import app.room.model.TopFamilyRoomNotify
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import family.FamilyRankRes

interface FamilyRankApi {
    /**
     * Typed as NoSendCacheValueLiveData, not plain LiveData.
     */
    fun getFamilyRankData(): NoSendCacheValueLiveData<TopFamilyRoomNotify?>

    // 获取公会日榜
    fun getFamilyDailyRank(
        rankType: String,
        userId: Long? = null,
        limit: Int? = null
    ): LiveData<Result2<FamilyRankRes?>>
}
