/*
 * Bridges a mic charm PK manager to the UI layer. In init it registers itself as the manager's
 * listener, and its callbacks push PK info, diamond maps and results into event LiveData. A
 * runnable posted on the UI thread re-reads the remaining time every second and publishes it.
 * Request methods each return a fresh LiveData that a coroutine fills once it has resolved the
 * room id. onCleared unregisters the listener and cancels any pending tick.
 */
package com.lanlatix.weparty.game.miccharmpk.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import resource.Resource
import resource.toResource
import app.common.createLazy
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.cancelMainRunnable as cancelRunnable
import com.lanlatix.frame.util.postOnUiThreadDelayed as postRunnableDelayed
import com.lanlatix.weparty.module.game.data.MicCharmPKResult
import com.lanlatix.weparty.game.miccharmpk.manager.getMicCharmPKManager
import com.lanlatix.weparty.game.viewmodel.MicCharmPKViewModel2
import com.lanlatix.weparty.room.RoomManager
import kotlinx.coroutines.launch
import listener.MicCharmPKListener
import charmpk.MicCharmPkInfo as MicCharmPKInfo
import com.lanlatix.weparty.room.sdk.service.getRoomService

class MicCharmPKViewModel : BaseViewModel(), MicCharmPKViewModel2, MicCharmPKListener {

    private val pkInfoData: EventLiveData<MicCharmPKInfo> = EventLiveDataImpl()
    override fun pkInfoLiveData(): EventLiveData<MicCharmPKInfo> = pkInfoData
    override fun onPkInfoUpdate(info: MicCharmPKInfo) {
        setLiveValue(pkInfoLiveData(), info)
        // New PK info restarts the countdown, so the published remaining time follows the latest
        // info.
        refreshCountDown()
    }

    private val diamondsData: EventLiveData<Map<Long, Long>> = EventLiveDataImpl()
    override fun diamondsLiveData(): EventLiveData<Map<Long, Long>> = diamondsData
    override fun onDiamondsUpdate(userDiamonds: Map<Long, Long>) {
        setLiveValue(diamondsLiveData(), userDiamonds)
    }

    private val resultsData: EventLiveData<ArrayList<MicCharmPKResult>> = EventLiveDataImpl()
    override fun resultsLiveData(): EventLiveData<ArrayList<MicCharmPKResult>> = resultsData
    override fun onResultsUpdate(results: ArrayList<MicCharmPKResult>) {
        // The pending tick is cancelled before results are published, so no scheduled countdown
        // value arrives after them.
        cancelCountDown()
        setLiveValue(resultsLiveData(), results)
    }

    /**
     * Declared read-only but built as MutableLiveData, so values reach it only through
     * setLiveValue.
     */
    private val countDownData: LiveData<Long> = MutableLiveData()
    override fun countDownLiveData(): LiveData<Long> = countDownData

    // Publishes the remaining time and re-posts itself every second until it reaches zero.
    private val countDownRunnable: Lazy<Runnable> = createLazy {
        // Created once and reused, so cancelRunnable can remove the same pending post. If the
        // manager reports 2, this tick publishes 2 and re-posts; a later tick publishes 0 and
        // stops.
        Runnable {
            val remaining = getMicCharmPKManager().remainingCountDown()
            setLiveValue(countDownLiveData(), remaining)
            if (remaining > 0) {
                scheduleCountDownTick()
            }
        }
    }

    init {
        getMicCharmPKManager().registerListener(this)
        // The listener is registered first, and a PK that is already running starts its countdown
        // now instead of waiting for the next info update.
        if (getMicCharmPKManager().isRunning()) {
            refreshCountDown()
        }
    }

    override fun isPKRunning(): Boolean = getMicCharmPKManager().isRunning()

    override fun fetchDiamonds(uid: Long): LiveData<Long> {
        // Each call returns a new LiveData holding one snapshot from the manager; later diamond
        // changes do not update it.
        return MutableLiveData<Long>().also { setLiveValue(it, getMicCharmPKManager().fetchDiamonds(uid)) }
    }

    fun getCountDownRunnable(): Runnable = countDownRunnable.value

    fun scheduleCountDownTick() {
        postRunnableDelayed(getCountDownRunnable(), 1000L)
    }

    fun refreshCountDown() {
        val remaining = getMicCharmPKManager().remainingCountDown()
        setLiveValue(countDownLiveData(), remaining)
        if (remaining > 0) {
            // Cancelling before scheduling keeps a single post pending; otherwise repeated
            // refreshes would queue several ticks each second. If remaining is 0 or less, the
            // value is published but no tick is scheduled.
            cancelCountDown()
            scheduleCountDownTick()
        }
    }

    fun cancelCountDown() {
        getCountDownRunnable().cancelRunnable()
    }

    override fun getMicCharmPKInfo(): LiveData<Resource<Any>> {
        return MutableEventLiveData<Resource<Any>>().also {
            scope().launch {
                // A Failure for the room id is forwarded unchanged, and the cast below assumes
                // that any other result is a Success.
                val roomIdRlt = getRoomService().getJoinController().roomIdResult.toResource()
                if (roomIdRlt is Resource.Failure) {
                    setLiveValue(it, roomIdRlt)
                    return@launch
                }
                val roomId = (roomIdRlt as Resource.Success<Long>).data
                setLiveValue(it, getMicCharmPKManager().fetchMicCharmPKInfo(roomId))
            }
        }
    }

    fun startMicCharmPK(duration: Long): LiveData<Resource<Any>> {
        return MutableEventLiveData<Resource<Any>>().also {
            scope().launch {
                val roomIdRlt = getRoomService().getJoinController().roomIdResult.toResource()
                if (roomIdRlt is Resource.Failure) {
                    setLiveValue(it, roomIdRlt)
                    return@launch
                }
                val roomId = (roomIdRlt as Resource.Success<Long>).data
                setLiveValue(it, getMicCharmPKManager().startMicCharmPK(roomId, duration))
            }
        }
    }

    fun closeMicCharmPK(): LiveData<Resource<Any>> {
        return MutableEventLiveData<Resource<Any>>().also {
            // Closing needs no room id, so the manager call is made directly.
            scope().launch {
                setLiveValue(it, getMicCharmPKManager().closeMicCharmPK())
            }
        }
    }

    fun getMicCharmPKResult(): LiveData<Resource<ArrayList<MicCharmPKResult>>> {
        return MutableEventLiveData<Resource<ArrayList<MicCharmPKResult>>>().also {
            scope().launch {
                val roomIdRlt = getRoomService().getJoinController().roomIdResult.toResource()
                if (roomIdRlt is Resource.Failure) {
                    // The room-id failure is published into the result-typed LiveData in place of
                    // a results Resource.
                    setLiveValue(it, roomIdRlt)
                    return@launch
                }
                val roomId = (roomIdRlt as Resource.Success<Long>).data
                setLiveValue(it, getMicCharmPKManager().fetchMicCharmPKResult(roomId))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering and cancelling here stop the manager and the UI-thread queue from calling
        // back into this ViewModel after it is cleared.
        getMicCharmPKManager().unregisterListener(this)
        cancelCountDown()
    }
}
