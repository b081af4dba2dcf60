/*
 * Wraps the CP activity HTTP endpoints and keeps a cached copy of the host-controlled activity for
 * the current room, pushing each change to registered listeners. Fetching info caches it only when
 * its start rule is host control and the room still matches. Start and stop then adjust that
 * cached copy when their request id matches it. Every cache write and listener callback runs in a
 * coroutine on the UI dispatcher, launched from this manager's own scope, so the suspend methods
 * may return before listeners hear of the change.
 */
package com.lanlatix.weparty.operation.roomactivity.manager

import resource.Resource
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.App
import com.lanlatix.weparty.operation.roomactivity.data.ActivityStartRule
import com.lanlatix.weparty.operation.roomactivity.data.ActivityStatus
import com.lanlatix.weparty.room.RoomManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.socket.ApiResponse
import errors.ErrorConverter.convert
import app.activity.model.CpActivityInfo
import resource.toResource
import cpactivity.CpStartRequest
import cpactivity.CpStopRequest
import listener.CpActivityListener
import app.util.collect.ObserverList
import http.RoomActivityHttpService

class RoomActivityManager : CpActivityManager, CoroutineScope {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and later launches;
     * coroutineContext exposes this scope, so the bare launch calls below run in it.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val roomActivityHttpService: RoomActivityHttpService by lazy {
        App.instance.getNetworkService().getService(RoomActivityHttpService::class.java)
    }

    private val listeners = ObserverList<CpActivityListener>()

    /**
     * Null until a host-control fetch for the current room arrives; it is assigned only inside the
     * UI coroutine.
     */
    private var activityInfo: CpActivityInfo? = null

    /**
     * On success, a matching cached activity is reset to zero duration and marked Waiting; on
     * failure, the error is passed through convert.
     */
    override suspend fun stopCPActivity(request: CpStopRequest): Resource<ApiResponse<Any>> {
        val resp = roomActivityHttpService.stopCpActivity(request).toResource()
        return when(resp) {
            is Resource.Success -> {
                activityInfo?.apply {
                    if (id == request.id) {
                        duration = 0L
                        onHostControlCpActivityStatusUpdate(ActivityStatus.Waiting)
                    }
                }
                resp
            }
            is Resource.Failure -> {
                Resource.Failure(convert(resp.error))
            }
        }
    }

    override suspend fun startCPActivity(request: CpStartRequest): Resource<ApiResponse<Any>> {
        val resp = roomActivityHttpService.startCpActivity(request).toResource()
        return when(resp) {
            is Resource.Success -> {
                activityInfo?.apply {
                    if (id == request.id) {
                        // The activity has just started, so no time has elapsed yet.
                        duration = 0L
                        onHostControlCpActivityStatusUpdate(ActivityStatus.Running)
                    }
                }
                resp
            }
            is Resource.Failure -> {
                Resource.Failure(convert(resp.error))
            }
        }
    }

    /**
     * roomId is not sent to the server and only decides whether to cache. A success with null data
     * becomes a CommonDataNullError failure, and failures are returned without conversion.
     */
    override suspend fun getCPCommonActivityInfo(roomId: Long, uid: Long, switch: Boolean): Resource<ApiResponse<CpActivityInfo>> {
        val resp = roomActivityHttpService.getCpCommonActivityInfo(uid, switch).toResource()
        if (resp is Resource.Success) {
            val data = resp.value.data ?: return Resource.Failure(CommonDataNullError())
            if (data.startRule == ActivityStartRule.ACTIVITY_START_PK_BY_HOST_CONTROL.rule) {
                onGetHostControlCpActivityInfo(roomId, data)
            }
        }
        return resp
    }

    override fun addListener(listener: CpActivityListener) {
        listeners.addObserver(listener)
    }

    override fun removeListener(listener: CpActivityListener) {
        listeners.removeObserver(listener)
    }

    private fun onGetHostControlCpActivityInfo(roomId: Long, info: CpActivityInfo) {
        launch(Dispatcher.UI) {
            // Info for a room other than the current one is ignored
            if (roomId != RoomManager.currentRoomId()) return@launch
            activityInfo = info
            activityInfo?.apply {
                // Elapsed time since the activity started, 0 if not started yet
                duration = if (startTime > 0 && System.currentTimeMillis() >= startTime) {
                    System.currentTimeMillis() - startTime
                } else {
                    0L
                }
                listeners.forEachObserver {
                    it.updateActivityInfo(this)
                }
            }
        }
    }

    private fun onHostControlCpActivityStatusUpdate(status: ActivityStatus) {
        launch(Dispatcher.UI) {
            // Does nothing when no info is cached; the status is written before listeners are
            // told.
            activityInfo?.apply {
                this.status = status.status
                listeners.forEachObserver {
                    it.updateActivityInfo(this)
                }
            }
        }
    }
}
