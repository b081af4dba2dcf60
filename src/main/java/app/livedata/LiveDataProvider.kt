/*
 * Exposes one live stream of FlagRaisingNotify values for observers.
 */
package app.livedata

import app.room.model.FlagRaisingNotify
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData

interface LiveDataProvider {
    fun getItemsLiveData(): NoSendCacheValueLiveData<FlagRaisingNotify>
}
