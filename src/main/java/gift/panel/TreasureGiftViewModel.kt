/*
 * Declares the three observable streams a treasure gift view model exposes: a global treasure
 * notify, package info and packet grab events.
 */
package gift.panel

import app.gift.model.PacketGrabNotify
import app.gift.model.TreasureGiftGlobalNotify
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo

interface TreasureGiftViewModel {

    val treasureState: NoSendCacheValueLiveData<TreasureGiftGlobalNotify>
    val treasurePackage: NoSendCacheValueLiveData<TreasurePackageInfo>
    val treasureEvent: NoSendCacheValueLiveData<PacketGrabNotify>

}
