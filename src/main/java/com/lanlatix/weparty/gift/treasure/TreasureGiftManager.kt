/*
 * Manages treasure gift packets. HTTP calls that list a room's packets, grab a packet and fetch
 * its grab record are unwrapped into Resource results, and packet effect files are downloaded to
 * local paths. Three push listeners are subscribed when the manager is built, and each fans its
 * payload out to the registered PacketQueueListener observers. The two room-scoped listeners
 * forward only when the payload's roomId matches the current room. Grabbing stores the last result
 * and records the packet id in a list of at most three recent ids, which is read and written only
 * while holding that list's lock.
 */
package com.lanlatix.weparty.gift.treasure

import resource.Resource
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.weparty.App
import com.lanlatix.weparty.gift.data.GiftTreasureInfo
import com.lanlatix.weparty.gift.data.GrabBoxGiftNotify
import com.lanlatix.weparty.module.gift.data.GrabGiftTreasureRes
import com.lanlatix.weparty.gift.data.GrabGiftTreasureResponse
import com.lanlatix.weparty.gift.data.GrabPacketRequest
import com.lanlatix.weparty.gift.data.GrabRecordRequest
import com.lanlatix.weparty.gift.data.NewBoxGiftNotify
import com.lanlatix.weparty.gift.data.RoomPacketsRequest
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.lanlatix.weparty.room.RoomManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import log.Logger
import remote.GiftHttpService
import resource.toResource
import com.lanlatix.frame.download.manager.downloadManager
import listener.PacketQueueListener
import app.util.collect.ObserverList

class TreasureGiftManager: ITreasureGiftManager, CoroutineScope {

    /**
     * A fresh Job gives this manager a scope of its own, so coroutines launched through the
     * CoroutineScope interface run on the thread pool and are tied to this Job rather than to any
     * caller.
     */
    private val scope = CoroutineScope(Job() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private val giftHttpService by lazy {
        App.instance.getNetworkService().getService(GiftHttpService::class.java)
    }

    private val listeners = ObserverList<PacketQueueListener>()

    /**
     * Set from each successful grabPacket response, or null if that response had no data, and
     * returned unchanged by getGrabResult.
     */
    private var grabResult: GrabGiftTreasureRes? = null

    /**
     * Ordered oldest first, and every access synchronizes on this list, so the copy in
     * getLast3GrabbedIdSet never sees a half-finished update.
     */
    private val last3GrabbedIdList by lazy { mutableListOf<String>() }

    private val newBoxGiftListener = NewBoxGiftListener()
    private val grabBoxGiftListener = GrabBoxGiftListener()
    private val globalNotifyListener = GlobalNotifyListener()

    init {
        // Subscribing here means notifications reach observers as soon as the manager is
        // constructed.
        App.instance.getNetworkService().subscribeNotify(newBoxGiftListener)
        App.instance.getNetworkService().subscribeNotify(grabBoxGiftListener)
        App.instance.getNetworkService().subscribeNotify(globalNotifyListener)
    }

    override fun addListener(l: PacketQueueListener) {
        listeners.add(l)
    }

    override fun removeListener(l: PacketQueueListener) {
        listeners.remove(l)
    }

    override suspend fun getPacketGrabRecord(packetId: String, uid: Long): Resource<GrabGiftTreasureResponse> {
        // A transport success whose data field is null becomes a CommonDataNullError failure,
        // while a transport failure is returned unchanged.
        return when (val ret = giftHttpService.getGrabRecord(GrabRecordRequest(uid = uid, packetId = packetId)).toResource()) {
            is Resource.Success -> {
                val data = ret.data.data
                if (data != null) {
                    Resource.Success(data)
                } else {
                    Resource.Failure(CommonDataNullError())
                }
            }
            is Resource.Failure -> {
                ret
            }
        }
    }

    override fun getGrabResult() = grabResult

    override suspend fun grabPacket(packetId: String, uid: Long): Resource<GrabGiftTreasureRes> {
        return when (val ret = giftHttpService.grabPacket(GrabPacketRequest(uid, packetId)).toResource()) {
            is Resource.Success -> {
                val data = ret.data.data
                // The result is stored and the id recorded before the null check, so both happen
                // for any transport success.
                grabResult = data
                // addGrabbedId suspends on the thread pool, so grabPacket returns only after the
                // id is in the list.
                addGrabbedId(packetId)
                if (data != null) {
                    Resource.Success(data)
                } else {
                    Resource.Failure(CommonDataNullError())
                }
            }
            is Resource.Failure -> {
                ret
            }
        }
    }

    override suspend fun downloadGiftPacketEffect(url: String): Resource<String> {
        // With no activity path there is nowhere to save, so this fails early with
        // CommonDataNullError and no download starts.
        val cacheDir = FilePath.activityPath ?: return Resource.Failure(CommonDataNullError())
        // The success value is the local file path of the downloaded resource.
        return when (val ret = downloadManager.downloadResource(cacheDir, url, priority = TaskPriority.HIGH).toResource()) {
            is Resource.Success -> {
                val path = ret.data
                if (path != null) {
                    Resource.Success(path)
                } else {
                    Resource.Failure(CommonDataNullError())
                }
            }
            else -> {
                // Every non-success download result is reported as CommonDataNullError, so the
                // download's own error does not reach callers.
                Resource.Failure(CommonDataNullError())
            }
        }
    }

    /**
     * The copy is taken under the lock and gives callers a snapshot that later grabs don't change.
     * For example, after grabs a, b, c and d, the set is {b, c, d}.
     */
    override fun getLast3GrabbedIdSet(): Set<String> = synchronized(last3GrabbedIdList) { mutableSetOf<String>().apply { addAll(last3GrabbedIdList) } }

    // Keeps only the three most recently grabbed packet ids
    private suspend fun addGrabbedId(packetId: String) {
        withContext(Dispatcher.WENEXT_THREAD_POOL) { synchronized(last3GrabbedIdList) {
            // For example, with [a, b, c] and a grab of d, the size 3 is at least 3, so a is
            // removed from index 0 and d is appended, giving [b, c, d].
            if (last3GrabbedIdList.size >= 3) {
                last3GrabbedIdList.removeAt(0)
                last3GrabbedIdList.add(packetId)
            } else {
                last3GrabbedIdList.add(packetId)
            }
        } }
    }

    override suspend fun getRoomPackets(uid: Long): Resource<List<TreasurePackageInfo>> {
        return when (val ret = giftHttpService.getRoomPackets(RoomPacketsRequest(uid = uid)).toResource()) {
            is Resource.Success -> {
                // Success requires both data and its packets to be non-null, and either one
                // missing gives CommonDataNullError.
                val packets = ret.data.data?.packets
                if (packets != null) {
                    Resource.Success(packets)
                } else {
                    Resource.Failure(CommonDataNullError())
                }
            }
            is Resource.Failure -> {
                ret
            }
        }
    }


    private inner class NewBoxGiftListener : NotifyListener<NewBoxGiftNotify>() {
        override fun getUri(): String = "NEW_BOXGIFT"

        override fun onNotify(data: NewBoxGiftNotify) {
            val roomId = RoomManager.roomId
            // A null room id (not in a room) or another room's id drops the notification without
            // reaching observers.
            if (roomId != null && roomId == data.roomId) {
                handlePacketQueueNotify(data)
            }
        }

        override fun accept(data: NewBoxGiftNotify?) = data != null
    }

    private inner class GrabBoxGiftListener : NotifyListener<GrabBoxGiftNotify>() {
        override fun getUri(): String = "GRAB_BOXGIFT"

        override fun onNotify(data: GrabBoxGiftNotify) {
            val roomId = RoomManager.roomId
            if (roomId != null && roomId == data.roomId) {
                handlePacketGrabNotify(data)
            }
        }

        override fun accept(data: GrabBoxGiftNotify?) = data != null
    }

    private inner class GlobalNotifyListener : NotifyListener<GiftTreasureInfo>() {

        override fun getUri(): String = "BOXGIFT_GLOBAL_NOTIFY"

        override fun onNotify(data: GiftTreasureInfo) {
            // Global notifications are not filtered by room. Each is stamped with the local
            // receive time in milliseconds, replacing any time it carried, before observers see
            // it.
            data.time = System.currentTimeMillis()
            handleTreasureGiftGlobalNotify(data)
        }

        override fun accept(data: GiftTreasureInfo?) = data != null
    }

    private fun handlePacketGrabNotify(notify: GrabBoxGiftNotify) {
        // Every observer gets the same notify object, in the list's iteration order.
        listeners.forEach {
            it.onGrabBoxNotify(notify)
        }
    }

    private fun handleTreasureGiftGlobalNotify(notify: GiftTreasureInfo) {
        listeners.forEach {
            it.onQueueNotify(notify)
        }
    }

    private fun handlePacketQueueNotify(notify: NewBoxGiftNotify) {
        // Only the packet ids are logged, not the full packet payload.
        Logger.i("tag_gift_treasure", "handlePacketQueueNotify, ids:${notify.packets.map { it.packetId }}")
        listeners.forEach {
            it.onPacketListChanged(notify.packets)
        }
    }
}
