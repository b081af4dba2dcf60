/*
 * Connects a treasure gift manager to UI observers. In init the view model registers itself as the
 * manager's listener, and onCleared unregisters it. Manager callbacks are forwarded with
 * postResult into event streams. Each request method launches a coroutine in getScope, calls the
 * manager and posts the outcome into a new live data that is returned at once, so callers get the
 * value asynchronously.
 */
package com.lanlatix.weparty.gift.treasure.viewmodel

import resource.Resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.gift.data.GrabGiftTreasureRes
import com.lanlatix.weparty.gift.data.GrabGiftTreasureResponse
import com.lanlatix.weparty.gift.data.GiftTreasureInfo
import com.lanlatix.weparty.gift.data.GrabBoxGiftNotify
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.lanlatix.weparty.gift.treasure.getTreasureGiftManager
import com.lanlatix.weparty.gift.viewmodel.PacketNotifyListener
import com.lanlatix.weparty.room.RoomManager

import kotlinx.coroutines.launch

import listener.PacketQueueListener
import app.gift.model.TreasureGiftGlobalNotify

/**
 * Implements the listener interfaces so the manager can call the callback methods below directly
 * on this instance.
 */
class TreasureGiftViewModel : BaseViewModel(), PacketNotifyListener, PacketQueueListener,
    gift.panel.TreasureGiftViewModel {

    /** The same streams under gift.panel's names (module GiftModule.observeComboGifts hands this view model out). */
    override val treasurePackage: NoSendCacheValueLiveData<TreasurePackageInfo> get() = packageInfoLiveData
    override val treasureEvent: NoSendCacheValueLiveData<GrabBoxGiftNotify> get() = notifyLiveData
    /** Sent by nothing: the global treasure push reaches the view model as the headline's GiftTreasureInfo. */
    override val treasureState = NoSendCacheValueLiveData<TreasureGiftGlobalNotify>()

    override val notifyLiveData: EventLiveData<GrabBoxGiftNotify> = EventLiveDataImpl<GrabBoxGiftNotify>()

    override val packageInfoLiveData: EventLiveData<TreasurePackageInfo> = EventLiveDataImpl<TreasurePackageInfo>()

    override val queueNotifyLiveData: EventLiveData<GiftTreasureInfo> = EventLiveDataImpl<GiftTreasureInfo>()

    /**
     * Declared read-only; onPacketListChanged fills it through postResult.
     */
    override val packageListLiveData: LiveData<List<TreasurePackageInfo>> = MutableLiveData()

    init {
        // Receive packet notifications from the manager until the view model is cleared
        getTreasureGiftManager().addListener(this)
    }

    /**
     * Undoes the registration made in init, so manager callbacks stop reaching this view model
     * once it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        getTreasureGiftManager().removeListener(this)
    }

    /**
     * Every call creates its own result stream. If no room id is set, the manager is asked for
     * room 0.
     */
    override fun pullRoomPacketQueue(): LiveData<Resource<List<TreasurePackageInfo>>> {
        val resultLiveData = MutableEventLiveData<Resource<List<TreasurePackageInfo>>>()
        getScope.launch {
            val roomId = RoomManager.roomId ?: 0L
            val result = getTreasureGiftManager().getRoomPackets(roomId)
            postResult(resultLiveData, result)
        }
        return resultLiveData
    }

    /**
     * Uses the same pattern as pullRoomPacketQueue, but the manager call takes both the packet id
     * and the room id.
     */
    fun getPacketGrabRecord(packetId: String): LiveData<Resource<GrabGiftTreasureResponse>> {
        val resultLiveData = MutableEventLiveData<Resource<GrabGiftTreasureResponse>>()
        getScope.launch {
            val roomId = RoomManager.roomId ?: 0L
            val result = getTreasureGiftManager().getPacketGrabRecord(packetId, roomId)
            postResult(resultLiveData, result)
        }
        return resultLiveData
    }

    /**
     * A grab on packet "p1" with no current room is sent to the manager as ("p1", 0).
     */
    override fun grabPacket(packetId: String): LiveData<Resource<GrabGiftTreasureRes>> {
        val resultLiveData = MutableEventLiveData<Resource<GrabGiftTreasureRes>>()
        getScope.launch {
            val roomId = RoomManager.roomId ?: 0L
            val result = getTreasureGiftManager().grabPacket(packetId, roomId)
            postResult(resultLiveData, result)
        }
        return resultLiveData
    }

    /**
     * Does not depend on the room. The observer receives whatever Resource the manager's download
     * returns for the url.
     */
    override fun getPacketEffectPath(url: String): LiveData<Resource<String>> {
        val resultLiveData = MutableEventLiveData<Resource<String>>()
        getScope.launch {
            val result = getTreasureGiftManager().downloadGiftPacketEffect(url)
            postResult(resultLiveData, result)
        }
        return resultLiveData
    }

    /**
     * The post goes to packageInfoLiveData, which treasurePackage also returns, so observers of
     * either property receive it.
     */
    override fun updatePackageInfo(packageInfo: TreasurePackageInfo) {
        postResult(packageInfoLiveData, packageInfo)
    }

    /**
     * The notify reaches observers of both notifyLiveData and treasureEvent, because treasureEvent
     * returns the same object.
     */
    override fun onGrabBoxNotify(notify: GrabBoxGiftNotify) {
        postResult(notifyLiveData, notify)
    }

    override fun onPacketListChanged(packetList: List<TreasurePackageInfo>) {
        postResult(packageListLiveData, packetList)
    }

    override fun onQueueNotify(notify: GiftTreasureInfo) {
        postResult(queueNotifyLiveData, notify)
    }
}
