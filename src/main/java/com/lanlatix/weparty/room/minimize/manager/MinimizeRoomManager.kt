/*
 * MinimizeRoomManager keeps a floating view of the current room on screen while the user is in a
 * room but looking at some other activity. Once register has run, each resumed activity goes
 * through updateFloatView, which attaches or detaches the view depending on canShowFloatView.
 * Entering or leaving a room removes the view. A kick-out shows a confirm dialog only while the
 * view is visible. The view's close button and that dialog both end in handleExitRoom. The
 * floatView field is the shared state: null means nothing is attached, and every add or remove is
 * posted through runOnMainThread.
 */
package com.lanlatix.weparty.room.minimize.manager

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppStateListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.runOnMainThread
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.minimize.view.MinimizedRoomFloatView
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent
import consume.ConsumeRecord
import floatconfig.FloatViewConfig
import app.floatview2.FloatViewFactory as CoupleFloatView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.common.LazyFactory
import listener.MemberListener as RoomMemberListener
import app.room.FlowStateInfo
import app.room.callback.RoomFlowListener as RoomStateListener

class MinimizeRoomManager : IMinimizeRoomManager, AppStateListener, RoomMemberListener, RoomStateListener {

    private val floatViewFactory: CoupleFloatView by LazyFactory.create { CoupleFloatView() }

    private var floatView: MinimizedRoomFloatView? = null

    /**
     * Returns false when there is no room info. With an activity, it returns true only if the
     * activity's class is not in roomActivityClassNames. With a null activity, it returns true
     * whenever a room exists.
     */
    private fun canShowFloatView(activity: Activity?): Boolean {
        val room = getRoomService().roomInfo
        val currentRoomCategory = getRoomService().getAttrController().resolveRoomType()
        if (room == null) {
            return false
        }
        if (activity != null) {
            return !roomActivityClassNames.contains(activity::class.java.name)
        }
        return true
    }

    /**
     * No callback reaches this manager until register runs, so before then the float view is never
     * shown.
     */
    override fun register() {
        getRoomService().getMemberController().addListener(this)
        RoomManager.addRoomStateListener(this)
        AppUtil.addActivityCallback(this)
    }

    /**
     * After this removal the view only comes back on a later activity resume that passes
     * canShowFloatView.
     */
    override fun onRoomIn(roomId: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomIn(roomId, flowStateInfo)
        removeFloatViewOnMainThread()
    }

    override fun onRoomLeaved(roomId: Long, flowStateInfo: FlowStateInfo) {
        super.onRoomLeaved(roomId, flowStateInfo)
        removeFloatViewOnMainThread()
    }

    override fun onRoomIdle(roomId: Long) {
    }

    /**
     * The content is ignored; the dialog is built on the main thread because it needs the top
     * activity's fragment manager.
     */
    override fun onKickedOut(content: String?) {
        runOnMainThread {
            onKickOutRoom()
        }
    }

    override fun removeFloatViewOnMainThread() {
        runOnMainThread {
            removeMinimizedRoomView()
        }
    }

    override fun addFloatViewOnMainThread() {
        runOnMainThread {
            addMinimizedRoomView()
        }
    }

    private fun updateFloatView(activity: Activity?) {
        if (canShowFloatView(activity)) {
            addFloatViewOnMainThread()
        } else {
            removeFloatViewOnMainThread()
        }
    }

    private fun reportRoomClosed() {
        // No room, or a joinedRoomTime of 0, skips the report. Otherwise duration is the
        // difference from now: joined at 60000 and now 90000 gives 30000.
        val enterRoomTime = getRoomService().roomInfo?.joinedRoomTime ?: 0L
        if (enterRoomTime > 0L) {
            val event = RoomBaseStatEvent.createEvent(CommonEventValue.Action.BTN_CLICK)
            event.btn.setValue(RoomBaseStatEvent.Btn.CLOSE_ROOM)
            event.result.setValue(RoomBaseStatEvent.Result.CLOSE)
            event.duration.setValue(SystemClock.elapsedRealtime() - enterRoomTime)
            event.report()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        updateFloatView(activity)
    }

    /**
     * Records and statistics are handled synchronously first. leaveRoom runs on the thread pool,
     * so the view may be removed before the leave completes.
     */
    private fun handleExitRoom(reason: LeaveRoomReason) {
        ConsumeRecord.records.clear()
        reportRoomClosed()
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            getRoomService().getJoinController().leaveRoom(reason)
        }
        removeFloatViewOnMainThread()
    }

    private fun addMinimizedRoomView() {
        // An existing view is only shown again, so repeated resumes do not stack views in the
        // window manager.
        val roomFloatView = floatView
        if (roomFloatView != null) {
            roomFloatView.show()
            return
        }

        // If the factory result is not a MinimizedRoomFloatView, floatView stays null and the next
        // add call tries to create it again.
        floatView = floatViewFactory.createFloatView(FloatViewConfig(2)) as? MinimizedRoomFloatView
        floatView?.let { WindowManagerProxy.getWindowManager().addView2(it) }
        floatView?.setOnClickListener { view ->
            onMinimizedViewClick(view)
        }
        floatView?.setOnCloseClick {
            handleExitRoom(LeaveRoomReason.INITIATIVE)
        }
        floatView?.show()
    }

    private fun removeMinimizedRoomView() {
        floatView?.let {
            // The view is hidden before it leaves the window manager. Clearing the field makes the
            // next add build a fresh view with new listeners.
            it.hide()
            WindowManagerProxy.getWindowManager().removeView(it)
        }
        floatView = null
    }

    private fun onKickOutRoom() {
        // A kick-out while the view is not visible shows no dialog and runs no exit handling here.
        if (floatView?.visibility != View.VISIBLE) {
            return
        }
        // If the top activity is not a FragmentActivity, the dialog is skipped.
        val activity = AppUtil.getTopActivity() as? FragmentActivity ?: return
        CommonDialog.Builder()
            .setMessage(ResourceUtil.getString(R.string.room_kick_out_tip))
            .setOnPositive {
                handleExitRoom(LeaveRoomReason.KICK_OUT)
            }
            .build()
            .show(activity.supportFragmentManager, "KickedOutTipDialog")
    }

    companion object {
        // Activities in which the minimized room view is not shown.
        private val roomActivityClassNames = HashSet<String>().apply {
            // If "/room" resolves to no class, the set stays empty and the view may appear over
            // any activity.
            Router.getRouteClass("/room")?.let {
                add(it.name)
            }
        }

        private fun onMinimizedViewClick(view: View) {
            // With no top activity or no current room id, the click does nothing.
            val activity = AppUtil.getTopActivity() ?: return
            val roomId = RoomManager.getCurrentRoomId() ?: return
            Router.build(activity, "/room")
                .putExtra("extra_enter_room_info", EnterRoomInfo(roomId, JoinRoomFrom.MINIMIZED_ROOM.from))
                .navigate()
        }
    }
}
