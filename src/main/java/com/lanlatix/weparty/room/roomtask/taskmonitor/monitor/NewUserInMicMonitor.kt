/*
 * Watches the room's mic seats and records the seated users whose profiles are normal accounts
 * with showNewTag set. start registers this object as a seat listener and loads the current seat
 * uids. Once at least three such users are recorded, it schedules a repeating check. Each seat
 * change recomputes the set in a coroutine and then starts or cancels the schedule. The scheduled
 * check calls doAction, which sends a request with the logged-in uid. The isStarted flag and
 * monitorFuture are shared by seat callbacks, coroutines and the executor thread, and stop resets
 * both and empties the recorded uids.
 */
package com.lanlatix.weparty.room.roomtask.taskmonitor.monitor

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.MicKickReason
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import listener.SeatListener
import service.RoomHttpService
import roomrequest.NewUserMonitorRequest
import resource.Resource
import app.util.collect.ObserverList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class NewUserInMicMonitor : TaskMonitor, SeatListener, CoroutineScope {
    /**
     * The SupervisorJob means one failed launch does not cancel the other coroutines.
     */
    override val coroutineContext = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL).coroutineContext
    private val newUserUids = ObserverList<Long>()
    private val httpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }

    override fun getMonitorName(): String {
        return "NewUserInMicMonitor"
    }

    private var monitorFuture: ScheduledFuture<*>? = null

    @Volatile
    private var isStarted = false

    override fun start() {
        if (isMonitorRunning()) return

        isStarted = true
        getRoomService().getSeatController().addListener(this)

        // A uid of zero or below is treated as an empty seat and dropped.
        val micUidSet = getRoomService().getSeatController().getMicSeats().values
            .filter { it.uid > 0L }.map { it.uid }.toSet()

        refreshMonitorData(micUidSet)

        // refreshMonitorData fills the list inside a coroutine, so this check may still see the
        // old contents; the coroutine repeats the check after filling.
        if (hasEnoughUsers()) {
            startMonitor()
        }
    }

    override fun stop() {
        // Set false first so a coroutine still running after stop makes startMonitor return
        // without scheduling.
        isStarted = false
        cancelMonitor()

        getRoomService().getSeatController().removeListener(this)

        // 清空所有数据
        newUserUids.clear()
    }

    // Runs the check every 30 seconds until cancelled
    @Synchronized
    private fun startMonitor() {
        // Both guards run under the lock, so concurrent seat-change coroutines schedule at most
        // one future.
        if (!isStarted || isMonitorRunning()) return
        cancelMonitor()
        monitorFuture = Dispatcher.scheduledExecutor().scheduleAtFixedRate(
            monitorCheckRunnable, 30000, 30000, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    private fun cancelMonitor() {
        // cancel(true) may interrupt a check that is running at that moment.
        monitorFuture?.cancel(true)
        monitorFuture = null
    }

    private fun isMonitorRunning(): Boolean {
        // A future that is absent or cancelled counts as not running.
        return monitorFuture.run { this != null && !this.isCancelled }
    }

    override fun doAction() {
        launch {
            // A uid of zero or below means nobody is logged in, so the request is skipped.
            val loginUid = ProfileManager.currentUid().takeIf { it > 0L } ?: return@launch
            httpService.fetchNewUsers(NewUserMonitorRequest.of(loginUid, 30L))
        }
    }

    /**
     * For example, three recorded uids make this true, while two do not.
     */
    override fun hasEnoughUsers() = newUserUids.snapshot().size >= 3

    override fun onNotEnoughUsers() {}

    private fun refreshMonitorData(micUidSet: Set<Long>) {
        launch {
            val usersResource = ProfileManager.fetchUsers(micUidSet)
            // If the fetch fails, the recorded list is left unchanged.
            if (usersResource is Resource.Success) {
                val newUserMicSeatUids = usersResource.data.values.filter {
                    it.isNormalAccount() && it.showNewTag
                }.map { it.uid }
                newUserUids.replaceAll(newUserMicSeatUids)
                if (hasEnoughUsers()) startMonitor()
            }
        }
    }

    private fun isUidSetChanged(newMicUids: Set<Long>): Boolean {
        val currentList = newUserUids.snapshot()
        // Example: recorded [5, 9] against {5, 9, 12} gives sizes 2 and 3, which differ, so the
        // result is true.
        if (newMicUids.size != currentList.size)  {
            return true
        }
        for (uid in currentList) {
            if (!newMicUids.contains(uid)) {
                return true
            }
        }
        return false
    }

    private val monitorCheckRunnable by lazy {
        Runnable {
            if (hasEnoughUsers()) {
                doAction()
            } else {
                onNotEnoughUsers()
            }
        }
    }


    // Recomputes the new users on the mic and starts or stops the periodic check
    override fun onMicSeatsChanged(micSeatsInfo: Map<Int, MicSeatInfo>) {
        launch {
            val micUidSet = micSeatsInfo.values.filter { it.uid > 0L }.map { it.uid }.toSet()
            val usersResource = ProfileManager.fetchUsers(micUidSet)
            // If the fetch fails, this set stays empty, so a non-empty recorded list is cleared
            // and the schedule is cancelled.
            val newUserMicReducedUids = HashSet<Long>()
            if (usersResource is Resource.Success) {
                val newUserMicSeatUids = usersResource.data.values.filter {
                    it.isNormalAccount() && it.showNewTag
                }.map { it.uid }
                newUserMicReducedUids.addAll(newUserMicSeatUids)
            }

            // Sizes that match plus every current uid being present means the same set, so
            // the recorded list is replaced only when the new-user set differs.
            if (isUidSetChanged(newUserMicReducedUids)) {
                newUserUids.replaceAll(newUserMicReducedUids.toList())
            }

            if (hasEnoughUsers()) {
                startMonitor()
            } else {
                cancelMonitor()
            }
        }

    }

    companion object
}
