/*
 * Relays red-packet server pushes to registered listeners and wraps the red-packet HTTP calls. Two
 * push handlers are subscribed when the instance is built. They drop pushes whose room id differs
 * from the current room, then hand the rest to the handle methods, which relay them on the main
 * dispatcher to every listener in the ObserverList. Each suspend function builds a request, awaits
 * the service call in the caller's coroutine and converts the reply with toResource. The current
 * red-packet info is stored as JSON in GameLocalService and read back with Gson.
 */
package com.lanlatix.weparty.game.redpacket.manager

import android.util.Log
import app.socket.ApiResponse
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.data.json.toJsonString
import com.lanlatix.frame.network.PushHandler
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.game.data.GrabDialogDismissResult
import com.lanlatix.weparty.game.redpacket.datasource.local.GameLocalService
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import com.google.gson.reflect.TypeToken
import app.room.model.RoomRedPacketQueueNotify as RedPacketHeadlineData
import http.RedPacketHttpService
import httpdata.GrabRecordReq
import httpdata.GrabRecordRes
import httpdata.GrabRedPacketReq
import httpdata.QueryRedPacketReq
import httpdata.QueryRedPacketRes
import httpdata.RedPacketPageReq
import httpdata.RedPacketPageRes
import httpdata.RedPacketRecordReq
import httpdata.RedPacketRecordRes
import httpdata.UserProfileListResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import listener.RedPacketListener
import log.Logger
import app.util.collect.ObserverList
import app.game.model.RedPacketGrabNotify
import resource.toResource
import resource.Resource

class RedPacketManager : CoroutineScope {
    /**
     * SupervisorJob keeps one failed dispatch coroutine from cancelling the scope or the other
     * launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)

    /**
     * Backs the unqualified launch calls in this class with the private scope, so they run on its
     * pool and supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Lazy, so the service is looked up on the first HTTP call rather than at construction.
     */
    private val redPacketHttpService by lazy {
        App.instance.getNetworkService().getService(RedPacketHttpService::class.java)
    }

    private val listeners = ObserverList<RedPacketListener>()

    // Pushes are only handled for the room the user is currently in.
    private val newRedPacketListener = object : PushHandler<RedPacketHeadlineData>() {
        override fun onPush(data: RedPacketHeadlineData) {
            val curRoomUid = RoomManager.currentRoomId()
            // A null current room id drops every push of this type.
            if (curRoomUid != null && curRoomUid == data.roomId) {
                handleRedPacketQueueNotify(data)
            }
        }

        // Rejects only null payloads; all other filtering happens in onPush.
        override fun isValid(t: RedPacketHeadlineData?): Boolean {
            return t != null
        }

        // Push type this handler is registered for with the network service.
        override fun getUri(): String {
            return "NEW_REDPACKET"
        }
    }

    private val grabRedPacketListener = object : PushHandler<RedPacketGrabNotify>() {
        override fun onPush(data: RedPacketGrabNotify) {
            val curRoomUid = RoomManager.currentRoomId()
            if (curRoomUid != null && curRoomUid == data.roomId) {
                handleRedPacketGrabNotify(data)
            }
        }

        override fun isValid(t: RedPacketGrabNotify?): Boolean {
            return t != null
        }

        override fun getUri(): String {
            return "GRAB_REDPACKET"
        }
    }

    /**
     * Runs once per instance; with the single lazy instance below, each handler is subscribed
     * once.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(newRedPacketListener)
        App.instance.getNetworkService().subscribeNotify(grabRedPacketListener)
    }

    fun addListener(listener: RedPacketListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: RedPacketListener) {
        listeners.remove(listener)
    }

    suspend fun queryRedPacket(redPacketId: Long): Resource<out ApiResponse<QueryRedPacketRes>> {
        return redPacketHttpService.queryRedPacket(QueryRedPacketReq(redPacketId = redPacketId)).toResource()
    }

    suspend fun grabRedPacket(psd: String?, redPacketId: Long): Resource<out ApiResponse<UserProfileListResponse>> {
        return redPacketHttpService.grabRedPacket(GrabRedPacketReq(psd = psd, redPacketId = redPacketId)).toResource()
    }

    private fun handleRedPacketGrabNotify(notify: RedPacketGrabNotify) {
        // mainImmediate puts every listener callback on the main dispatcher, whatever thread
        // delivered the push.
        launch(Dispatcher.mainImmediate) {
            listeners.forEach { it.onNotify(notify) }
        }
    }

    /**
     * Callers use this to broadcast how a grab dialog closed; the id is a String here, unlike the
     * Long ids of the HTTP calls.
     */
    fun notifyGrabDialogDismissResult(redPacketId: String, result: GrabDialogDismissResult) {
        launch(Dispatcher.mainImmediate) {
            listeners.forEach { it.onGrabDialogDismissed(redPacketId, result) }
        }
    }

    private fun handleRedPacketQueueNotify(notify: RedPacketHeadlineData) {
        // Logs the ids on the push thread before the hop to the main dispatcher.
        Logger.d("tag_red_packet", "handleRedPacketQueueNotify, ids:${notify.redPackets.map { it.redPacketId }}")
        launch(Dispatcher.mainImmediate) {
            // Each listener gets the full redPackets list carried by the push.
            listeners.forEach { it.updatePacketList(notify.redPackets) }
        }
    }

    suspend fun fetchRedPacketRecord(redPacketId: Long): Resource<out ApiResponse<RedPacketRecordRes>> {
        return redPacketHttpService.getRedPacketRecord(RedPacketRecordReq(redPacketId = redPacketId)).toResource()
    }

    suspend fun fetchGrabRecords(lastUid: Long, gid: String?): Resource<out ApiResponse<GrabRecordRes>> {
        // lastUid is sent as the request's lastId and gid as its gameUuid.
        return redPacketHttpService.getGrabRecords(GrabRecordReq(lastId = lastUid, gameUuid = gid)).toResource()
    }

    fun saveLocalRedPacketInfo(info: RedPacketInfo?) {
        // A null info, or a null from toJsonString, overwrites the stored value with an empty
        // string.
        GameLocalService.curRedPacket = toJsonString(info) ?: ""
    }

    fun loadLocalRedPacketInfo(): RedPacketInfo? {
        val json = GameLocalService.curRedPacket
        return try {
            // The TypeToken supplies the target type to Gson.
            getGson().fromJson<RedPacketInfo>(json, object : TypeToken<RedPacketInfo>() {}.type)
        } catch (e: Exception) {
            // Any parse exception is logged and turned into a null result, so callers treat it as
            // having no saved packet.
            Log.e("tag_gson", "froJsonErrorNull, e:$e" )
            null
        }
    }

    /**
     * curPage and pageSize are forwarded unchanged, without range checks here.
     */
    suspend fun fetchRedPacketPage(roomUid: Long, curPage: Int, pageSize: Int): Resource<out ApiResponse<RedPacketPageRes>> {
        return redPacketHttpService.getRedPacketPage(RedPacketPageReq(roomUid = roomUid, curPage = curPage, pageSize = pageSize)).toResource()
    }
}
