/*
 * Supplies a NoSendCacheValueLiveData stream of global room broadcast notifies to observers.
 */
package app.level.mvvm

import app.room.model.GlobalRoomBroadcastNotify
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData

interface LiveDataProvider {
    fun getLiveData(): NoSendCacheValueLiveData<GlobalRoomBroadcastNotify>
}
