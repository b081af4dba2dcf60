package com.lanlatix.weparty.gift.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.gift.data.GrabBoxGiftNotify
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo

/**
 * The room's gift treasure view model as GiftModule hands it out (TreasureGiftComp): treasures put into
 * the room and grabs from them. Written from the room caller; TreasureGiftViewModel (out of the build)
 * names its members otherwise.
 */
interface PacketNotifyListener {
    val treasurePackageEvent: LiveData<TreasurePackageInfo>
    val grabRecordEvent: LiveData<GrabBoxGiftNotify>
}
