/*
 * Reports the time the current user spends on a mic seat alongside users from
 * CoupleRepository.onMicUids(), via CoupleRepository.checkOnMic in 60-second steps. startCheck
 * loads couple info and subscribes to seat changes. onMicSeatsChanged caches the seat map and
 * starts or stops a repeating delayed check. Coroutines on the pool share state through atomic
 * flags and volatile fields, and leaving the room unsubscribes and cancels the check.
 */
package com.lanlatix.weparty.room.couple.manager

import resource.Resource
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.module.couple.data.CoupleAndFriendInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.room.callback.RoomFlowListener as RoomStateListener
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import listener.SeatListener
import app.room.FlowStateInfo
import couple.CoupleRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

class CoupleOnMicManager : SeatListener, RoomStateListener, CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later seat updates and
     * checks still run.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val seatController by lazy { getRoomService().getSeatController() }
    private var coupleInfo: CoupleAndFriendInfo? = null
    /**
     * Guards startCheck so overlapping calls do not fetch or add the listener twice.
     */
    private var checkRunning = AtomicBoolean(false)
    /**
     * True while a delayed check is pending, which keeps scheduleCheck from posting a second
     * runnable.
     */
    private var scheduled = AtomicBoolean(false)
    /**
     * Cutoff for which partners count in the next report; 0 means it is not yet seeded from the
     * user's own micOnTs.
     */
    @Volatile
    private var nextCheckTime: Long = 0
    @Volatile
    private var micSeats: Map<Int, MicSeatInfo>? = null

    init {
        RoomManager.addRoomStateListener(this)
    }

    /**
     * Caches the seat map for the delayed check, then keeps the timer running only while the
     * current user's uid is on a seat; uid 0 marks an empty seat.
     */
    override fun onMicSeatsChanged(micSeatsInfo: Map<Int, MicSeatInfo>) {
        launch {
            this@CoupleOnMicManager.micSeats = micSeatsInfo
            val uids = micSeatsInfo.values.map { it.uid }.filter { it != 0L }
            if (uids.contains(ProfileManager.getCurrentUserId().toLong())) {
                scheduleCheck()
            } else {
                stopCheck()
            }
        }
    }

    override fun onRoomLeaved(roomId: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomLeaved(roomId, flowStateInfo)
        seatController.removeListener(this)
        stopCheck()
    }

    private var checkRunnable: Runnable? = null
    /**
     * Reuses one runnable so stopCheck can remove the same callback that was posted.
     */
    private fun scheduleCheck() {
        if (!scheduled.compareAndSet(false, true)) return
        if (checkRunnable == null) {
            checkRunnable = Runnable { checkIntimacyOnMicDuration() }
        }
        checkRunnable?.let { postDelayed(it, 60000) }
    }

    /**
     * Clears the pending flag first; otherwise scheduleCheck would return without posting the next
     * round.
     */
    private fun restartCheck() {
        scheduled.set(false)
        scheduleCheck()
    }

    fun startCheck() {
        launch {
            if (!checkRunning.compareAndSet(false, true)) return@launch
            if (coupleInfo == null) {
                val uid = ProfileManager.getCurrentUserId()
                val result = CoupleRepository.fetchCoupleInfo(uid)
                if (result is Resource.Success) {
                    coupleInfo = result.data
                }
            }
            if (CoupleRepository.onMicUids().isNotEmpty()) {
                seatController.addListener(this@CoupleOnMicManager)
            }
            checkRunning.set(false)
        }
    }

    fun stopCheck() {
        nextCheckTime = 0
        checkRunnable?.let { removeCallbacks(it) }
        checkRunning.set(false)
        scheduled.set(false)
    }

    /**
     * Example: own micOnTs 1000, partner micOnTs 30000. The first run seeds the cutoff to 1000 and
     * skips the partner, then moves the cutoff to 61000. The next run includes the partner.
     */
    private fun checkIntimacyOnMicDuration() {
        launch {
            // Re-arms the next round before any early return, so checks repeat while the user
            // stays seated.
            restartCheck()

            val curMicSeats = micSeats
            if (curMicSeats.isNullOrEmpty()) return@launch

            // occupied seats only
            val seats = curMicSeats.filter { it.value.uid != 0L }.map { it.value }
            val mine = seats.firstOrNull { it.uid == ProfileManager.getCurrentUserId().toLong() }
            val activeTime: Long = mine?.micOnTs ?: 0
            if (mine == null) {
                stopCheck()
                return@launch
            }

            if (nextCheckTime <= 0) nextCheckTime = activeTime
            val coupleUids = CoupleRepository.onMicUids() // 亲密关系 uid
            val available =
                seats.filter { coupleUids.contains(it.uid) } // 在麦上符合亲密关系 的mine
            if (available.isEmpty()) {
                nextCheckTime += 60 * 1000
                return@launch
            }
            val validUids =
                available.filter { it.micOnTs <= nextCheckTime }.map { it.uid } // 在上次检测前已经上麦的uid
            nextCheckTime += 60 * 1000
            if (validUids.isEmpty()) return@launch

            // Makes up to four attempts, stops at the first Success, and otherwise drops this
            // round.
            repeat(4) {
                val result = CoupleRepository.checkOnMic(validUids, 60)
                if (result is Resource.Success) {
                    return@launch
                }
            }
        }
    }
}
