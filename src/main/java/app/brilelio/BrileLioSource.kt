/*
 * Declares a data contract with no logic: one refresh trigger, two LiveData streams of nullable
 * values, one data stream, and room- or user-keyed lookups returning LiveData of Result2-wrapped
 * ApiResponse.
 */
package app.brilelio

import androidx.lifecycle.LiveData
import app.common.Result2
import app.brilelio.data.GuardSuccessNotify
import app.brilelio.data.OpenBoxData
import app.socket.ApiResponse
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.brilelio.data.BrileLioData

interface BrileLioSource {
    fun refreshTreasure()

    fun observeTreasureState(): NoSendCacheValueLiveData<GuardSuccessNotify?>

    fun getTreasureUnlockState(): NoSendCacheValueLiveData<Pair<Long, Boolean>?>

    fun getBrileLio(): LiveData<BrileLioData>

    fun getRoomGuardRank(roomId:Long): LiveData<Result2<ApiResponse<OpenBoxData>>>
    fun getUserGuardRank(roomId:Long,userId:Long): LiveData<Result2<ApiResponse<Any>>>
}
