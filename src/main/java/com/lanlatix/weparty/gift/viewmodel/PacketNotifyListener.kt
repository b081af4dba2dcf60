package com.lanlatix.weparty.gift.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.weparty.gift.data.GiftTreasureInfo
import com.lanlatix.weparty.gift.data.GrabBoxGiftNotify
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.lanlatix.weparty.module.gift.data.GrabGiftTreasureRes
import resource.Resource

/**
 * The room's gift treasure view model (TreasureGiftViewModel) as GiftModule hands it out (TreasureGiftComp):
 * treasures put into the room, grabs from them, the open packets, grabbing one and its effect file.
 */
interface PacketNotifyListener {
    /** A grab from one of the room's treasures. */
    val notifyLiveData: EventLiveData<GrabBoxGiftNotify>
    /** A treasure put into the room. */
    val packageInfoLiveData: EventLiveData<TreasurePackageInfo>
    val queueNotifyLiveData: EventLiveData<GiftTreasureInfo>
    val packageListLiveData: LiveData<List<TreasurePackageInfo>>

    fun pullRoomPacketQueue(): LiveData<Resource<List<TreasurePackageInfo>>>
    fun grabPacket(packetId: String): LiveData<Resource<GrabGiftTreasureRes>>
    fun getPacketEffectPath(url: String): LiveData<Resource<String>>
    fun updatePackageInfo(packageInfo: TreasurePackageInfo)
}
