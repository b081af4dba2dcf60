/*
 * Connects the red packet manager to the room UI by turning its network results and push
 * notifications into LiveData and event streams. Each request runs in a coroutine from scope() and
 * posts a Resource.Success or Resource.Failure when it finishes. The queue, history and
 * grab-detail loads publish to shared fields, while grabbing and sending return a new event stream
 * for each call. The view model registers itself as a manager listener when it is built and
 * unregisters when it is cleared, so notifications only arrive while it is alive.
 */
package com.lanlatix.weparty.game.redpacket.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.common.Result2
import app.game.service.RedPacketService
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.game.data.GrabDialogDismissResult
import com.lanlatix.weparty.module.game.data.RedPacketGrabRecord
import com.lanlatix.weparty.module.game.data.RedPacketHistoryRecord
import com.lanlatix.weparty.game.redpacket.manager.getRedPacketManager
import com.lanlatix.weparty.game.viewmodel.RedPacketViewModelApi
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError
import resource.DownloadError
import resource.Resource
import resource.toResult2
import app.game.model.GameErrorMapper
import app.game.model.RedPacketGrabNotify
import listener.RedPacketListener
import kotlinx.coroutines.launch

class RedPacketViewModel : BaseViewModel(), RedPacketViewModelApi, RedPacketListener, RedPacketService {

    /**
     * 红包列表数据
     */
    override val packetList: LiveData<List<RedPacketInfo>> = MutableLiveData()

    /**
     * 红包抢拆弹框的各种关闭动作
     */
    override val dismissResults: EventLiveData<Pair<String, GrabDialogDismissResult>> = EventLiveDataImpl()

    /**
     * 拉取房间红包队列结果
     */
    override val packetQueueResult: LiveData<Resource<List<RedPacketInfo>>> = MutableLiveData()

    /**
     * 查询抢拆明细结果
     */
    val grabRecordsResult: LiveData<Resource<Pair<RedPacketInfo, List<RedPacketGrabRecord>>>> = MutableLiveData()

    /**
     * 红包抢拆通知事件
     */
    override val notifyEvents: EventLiveData<RedPacketGrabNotify> = EventLiveDataImpl()

    /**
     * 红包历史记录结果
     */
    val historyResult: LiveData<Resource<List<RedPacketHistoryRecord>>> = MutableLiveData()

    /** The same state under the names of the game module's RedPacketService (RedPacketComp reads it). */
    private val packetInfos: LiveData<Result2<List<RedPacketInfo>>> by lazy { packetQueueResult.map { it.toResult2() } }

    /**
     * These getters return the same objects as the fields above, so readers of
     * RedPacketViewModelApi and of RedPacketService observe one shared state.
     */
    override fun getRedPacketInfoList() = packetList
    override fun getRedPacketGrabResult() = dismissResults
    override fun getRedPacketState() = notifyEvents
    override fun getRedPacketInfos() = packetInfos
    /**
     * Ids are compared as strings, so 42L matches redPacketId "42". If no list has been posted
     * yet, orEmpty() makes the result an empty list rather than a crash.
     */
    override fun removeRedPacket(packetId: Long) =
        packetList.send(packetList.value.orEmpty().filter { it.redPacketId != packetId.toString() })

    init {
        // This registration is the only way onNotify gets called, and it must stay paired with
        // removeListener in onCleared.
        getRedPacketManager().addListener(this)
    }

    /**
     * 拉取房间红包队列
     */
    override fun pullRoomRedPacketQueue(roomId: Long) {
        scope().launch {
            when (val result = getRedPacketManager().queryRedPacket(roomId)) {
                is Resource.Success -> {
                    // A success with no body data is still posted as a success, carrying an empty
                    // list.
                    val packets = result.data.data?.packets ?: emptyList()
                    // The locally saved packet overrides the server's isMeOpen for the packet with
                    // the same id. The change mutates that RedPacketInfo in place, and if no
                    // packet matches, nothing changes.
                    val localInstance = getRedPacketManager().loadLocalRedPacketInfo()
                    if (localInstance != null) {
                        //本地红包的isMeOpen记录的状态
                        val redPacket = packets.find {
                            it.redPacketId == localInstance.redPacketId
                        }
                        redPacket?.isMeOpen = localInstance.isMeOpen
                    }
                    //直接返回给界面显示吧
                    packetQueueResult.send(Resource.Success(packets))
                }
                is Resource.Failure -> {
                    // Failures are passed on unchanged, with no error mapping.
                    packetQueueResult.send(result)
                }
            }
        }
    }

    /**
     * 红包抢拆通知
     */
    override fun onNotify(notify: RedPacketGrabNotify) {
        // Each notification is forwarded as a one-off event so observers react to it once.
        notifyEvents.send(notify)
    }

    /**
     * 更新红包队列
     */
    override fun updatePacketList(packetList: List<RedPacketInfo>) {
        // Replaces the whole list instead of merging it, so callers must pass the complete queue.
        this.packetList.send(packetList)
    }

    /**
     * 弹框关闭
     */
    override fun onGrabDialogDismissed(redPacketId: String, grabDialogDismissResult: GrabDialogDismissResult) {
        dismissResults.send(Pair(redPacketId, grabDialogDismissResult))
    }

    /**
     * 获取红包历史记录
     */
    fun getRedPacketHistory(roomId: Long) {
        scope().launch {
            when (val result = getRedPacketManager().fetchRedPacketRecord(roomId)) {
                is Resource.Success -> {
                    val records = result.data.data?.records ?: emptyList()
                    // The records are stamped with the roomId of the request, which overwrites any
                    // value they carried.
                    records.forEach {
                        it.roomId = roomId
                    }
                    historyResult.send(Resource.Success(records))
                }
                is Resource.Failure -> {
                    historyResult.send(result)
                }
            }
        }
    }

    /**
     * 抢红包
     */
    fun grabRedPacket(redPacketId: String, roomId: Long): LiveData<Resource<RedPacketGrabRecord>> {
        // Each call gets its own event stream, so callers must observe the returned instance
        // rather than a field.
        val result = MutableEventLiveData<Resource<RedPacketGrabRecord>>()
        scope().launch {
            when (val response = getRedPacketManager().grabRedPacket(redPacketId, roomId)) {
                is Resource.Success -> {
                    val grabResult = response.data.data!!
                    val grabRecord = grabResult.record
                    result.send(Resource.Success(grabRecord))
                }
                is Resource.Failure -> {
                    // Failures here are mapped through GameErrorMapper, while the queue and history
                    // loads post the raw failure.
                    val error = GameErrorMapper.mapRedPacketError(response.error)
                    result.send(Resource.Failure(error))
                }
            }
        }
        return result
    }

    /**
     * 发送红包
     */
    fun sendRedPacket(roomId: Long, coinValue: Int, grabNum: Int): LiveData<Resource<String>> {
        val result = MutableEventLiveData<Resource<String>>()
        //余额检查
        val userCoinValue = WalletDialogHelper.getBalance(Currency.Coin)
        // The balance check happens before any network request. With a balance of 50 and a
        // coinValue of 100, the failure is posted at once and nothing is sent, while a balance
        // equal to coinValue passes.
        if (userCoinValue < coinValue) {
            result.send(Resource.Failure(CurrencyNotSufficientError()))
            return result
        }
        scope().launch {
            when (val response = getRedPacketManager().fetchRedPacketPage(roomId, coinValue, grabNum)) {
                is Resource.Success -> {
                    val context = response.data.data!!
                    // On success the caller receives only the id of the created packet.
                    result.send(Resource.Success(context.id))
                }
                is Resource.Failure -> {
                    val error = GameErrorMapper.mapRedPacketError(response.error)
                    result.send(Resource.Failure(error))
                }
            }
        }
        return result
    }

    /**
     * 获取一个红包的抢拆明细
     */
    fun getRedPacketGrabRecords(roomId: Long, redPacketId: String) {
        scope().launch {

            when (val response = getRedPacketManager().fetchGrabRecords(roomId, redPacketId)) {
                is Resource.Success -> {
                    val result = response.data.data
                    val redPacketInfo = result?.info
                    val grabRecords = result?.records
                    // Both parts are required. If either the info or the records are missing, the
                    // response is reported as a DownloadError even though the request succeeded.
                    if (redPacketInfo == null || grabRecords == null) {
                        //红包信息或抢拆记录缺失时返回错误
                        grabRecordsResult.send(Resource.Failure(DownloadError()))
                    } else {
                        grabRecordsResult.send(Resource.Success(redPacketInfo to grabRecords))
                    }
                }
                is Resource.Failure -> {
                    // As with the queue load, the raw failure is posted here, not one mapped
                    // through GameErrorMapper.
                    grabRecordsResult.send(response)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the manager from calling back into a cleared view model.
        getRedPacketManager().removeListener(this)
    }
}
