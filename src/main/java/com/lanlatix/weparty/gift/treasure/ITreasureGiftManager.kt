/*
 * Contract for the room treasure packet service. Listeners are added and removed for queue events,
 * and each server call is a suspend function that returns a Resource. Callers therefore run these
 * calls in a coroutine and read success or failure from the wrapper.
 */
package com.lanlatix.weparty.gift.treasure

import com.lanlatix.weparty.gift.data.GrabGiftTreasureResponse
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.lanlatix.weparty.module.gift.data.GrabGiftTreasureRes
import listener.PacketQueueListener
import resource.Resource

/** The treasure gift manager (getTreasureGiftManager()): a room's gift treasure packets, grabbing them, their effects. */
interface ITreasureGiftManager {
    fun addListener(l: PacketQueueListener)
    fun removeListener(l: PacketQueueListener)
    /**
     * The grab record and the grab itself both take the packet id together with the user's uid.
     */
    suspend fun getPacketGrabRecord(packetId: String, uid: Long): Resource<GrabGiftTreasureResponse>
    /**
     * Unlike the calls around it, this is a non-suspending read with a nullable result.
     */
    fun getGrabResult(): GrabGiftTreasureRes?
    suspend fun grabPacket(packetId: String, uid: Long): Resource<GrabGiftTreasureRes>
    suspend fun downloadGiftPacketEffect(url: String): Resource<String>
    fun getLast3GrabbedIdSet(): Set<String>
    /**
     * The request is made by uid only; no room id is passed.
     */
    suspend fun getRoomPackets(uid: Long): Resource<List<TreasurePackageInfo>>
}
