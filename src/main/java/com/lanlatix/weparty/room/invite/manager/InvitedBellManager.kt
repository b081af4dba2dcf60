/*
 * Receives room bell invites pushed under one URI, shows them one at a time as floating headline
 * views, and keeps the latest invite as the current one so the user can enter its room. Each push
 * goes two ways: into a queue through addNotifyData, and into currentNotify through
 * cacheLastNotify, which also restarts headlineState. The headlineBusy flag lets only one headline
 * be in progress. Each headline's self-removed callback clears that flag and shows the next queued
 * invite. The public wrappers at the end expose the same methods under other names.
 */
package com.lanlatix.weparty.room.invite.manager

import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushListener
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.invite.view.InvitedBellFloatView

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import logging.Logger

import invitenotify.InviteBellNotify

import invitestat.InviteBellReporter

import app.floatview2.FloatViewFactory as CoupleFloatView

import invitebell.InvitedBellFloatData
import invitedata.InvitedBellHeadlineData

import app.common.createLazy

/**
 * The class is also its own coroutine scope, so bare launch calls run on the supervisor scope
 * below, where one failed child does not cancel the others.
 */
class InvitedBellManager : FamilyJoinApplyListener, CoroutineScope {

    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val floatViewLazy = createLazy {
        CoupleFloatView()
    }

    /**
     * Holds invites waiting for a headline; addNotifyData fills it, and showNextHeadline takes one
     * invite per headline.
     */
    private var notifyQueue = ConcurrentLinkedQueue<InviteBellNotify>()

    /**
     * True while a headline is being created or shown. It is set by compareAndSet in
     * showNextHeadline and cleared by the headline's removal callback, an empty queue, or
     * clearAll.
     */
    private var headlineBusy = AtomicBoolean(false)

    /**
     * The latest invite with positive validSeconds, kept so its room can still be entered;
     * clearCurrent resets it.
     */
    private var currentNotify: InviteBellNotify? = null

    private val headlineState = HeadlineState()

    private val inviteSendListener = InviteSendListener()

    /**
     * registerInviteListener subscribes this same listener again later.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(inviteSendListener)
    }

    private fun addNotifyData(notify: InviteBellNotify) {
        val isMainThread = com.lanlatix.frame.util.isMainThread
        Logger.i("tag_room_bell_invite", "addNotifyData, $notify, isMainThread: $isMainThread")
        // 先判断是否可以展示
        if (!FamilyJoinApplyListener.canShow()) {
            Logger.i("tag_room_bell_invite", "addNotifyData return, for can't show")
            return
        }
        // An invite dropped by the check above still reaches cacheLastNotify from onPush, so it
        // can become current without ever showing a headline.
        notifyQueue.add(notify)
        showNextHeadline()
    }

    private fun cacheLastNotify(notify: InviteBellNotify) {
        // The old invite is cleared first, so an invite with zero or negative validSeconds leaves
        // nothing current. For example, validSeconds of 30 starts headlineState with 30000 ms.
        launch(Dispatcher.UI) {
            clearCurrent()
            val duration = notify.validSeconds
            if (duration > 0) {
                setCurrentNotify(notify)
                headlineState.start(TimeUnit.SECONDS.toMillis(duration))
            }
        }
    }

    /**
     * Returns true only when headlineState is active and the current invite is for a room other
     * than the user's current one. An inactive state or a missing invite also clears the current
     * invite. A matching room id returns false but keeps the invite.
     */
    fun isCurrentNotifyValid(): Boolean {
        if (canShowHeadline().not()) {
            clearCurrent()
            return false
        }
        return currentNotify?.let {
            val roomId = it.roomId
            roomId != RoomManager.currentRoomId()
        } ?: run {
            clearCurrent()
            false
        }
    }

    /**
     * Leaves currentNotify and any headline already on screen untouched.
     */
    fun clearAll() {
        notifyQueue.clear()
        headlineBusy.set(false)
    }

    fun getCurrentNotify(): InviteBellNotify? {
        return currentNotify
    }

    /**
     * Does nothing if there is no current activity, if it is finishing or destroyed, or if no
     * invite is current. Otherwise it runs block, opens the invite's room with the bell-invite
     * join source, hides the headline windows, reports the entry and clears the invite.
     */
    fun enterRoomFromBell(block: () -> Unit) {
        val ctx = AppUtil.currentActivity() ?: return
        val notify = getCurrentNotify()
        if (!ActivityUtil.isFinishingOrDestroyed(ctx) && notify != null) {
            block()
            Router.build(ctx, "/room")
                .putBooleanExtra(
                    "extra_invited_bell_enter_room",
                    true
                )
                .putParcelableExtra(
                    "extra_enter_room_info",
                    EnterRoomInfo(notify.roomId, JoinRoomFrom.ROOM_BELL_INVITE.from)
                )
                .navigate()
            WindowManagerProxy.getWindowManager().hideAll("invite_bell_headline", "go to room")
            InviteBellReporter.reportEnterRoom(notify.roomId, true)
            clearCurrent()
        }
    }

    private fun canShowHeadline(): Boolean {
        return headlineState.isActive()
    }

    private fun getFloatView(): CoupleFloatView {
        return floatViewLazy.value
    }

    private fun handleInviteUserNotify(notify: InviteBellNotify) {
        Logger.i("tag_room_bell_invite", "handleInviteUserNotify, notify: $notify , headlineQueue: $notifyQueue")
        // Queueing happens on the UI dispatcher, so addNotifyData and showNextHeadline run there
        // for pushes.
        launch(Dispatcher.UI) {
            // 收到消息
            addNotifyData(notify)
        }
    }

    private inner class InviteSendListener : PushListener<InviteBellNotify>() {
        override fun getUri(): String = "URI_NEW_ROOM_INVITE_SEND"
        /**
         * These two calls launch separate UI coroutines: one queues a headline and the other
         * replaces the current invite.
         */
        override fun onPush(data: InviteBellNotify) {
            handleInviteUserNotify(data)
            cacheLastNotify(data)
        }

        override fun isValid(data: InviteBellNotify?) = data != null
    }

    fun setCurrentNotify(notify: InviteBellNotify?) {
        currentNotify = notify
    }

    private fun clearCurrent() {
        setCurrentNotify(null)
        headlineState.reset()
    }

    /**
     * If the created view is not an InvitedBellFloatView, nothing is added to the window or
     * reported, though the removal callback is still set on any non-null view.
     */
    private fun showHeadline(notify: InviteBellNotify) {
        val dial = this
        launch(Dispatcher.UI) {
            val floatView = getFloatView().createFloatView(InvitedBellFloatData(InvitedBellHeadlineData(notify.roomId, notify.name, notify.avatar)))
            floatView?.onSelfRemovedCallback = {
                Logger.i("tag_room_bell_invite", "HeadlineFloatView, onSelfRemovedCallback")
                this@InvitedBellManager.headlineBusy.set(false)
                dial.showNextHeadline()
            }
            val root = floatView as? InvitedBellFloatView
            Logger.i("tag_room_bell_invite", "add to window")
            root?.let {
                Logger.i("tag_room_bell_invite", "add HeadlineFloatView")
                WindowManagerProxy.getWindowManager().addView2(it)
                InviteBellReporter.reportShow(notify.roomId)
            }
        }
    }

    /**
     * Only one caller gets past compareAndSet while a headline is in progress. An empty queue
     * resets the flag so that the next addNotifyData can start again. For example, with two
     * invites arriving together, the first shows and the second waits for the first view to remove
     * itself.
     */
    private fun showNextHeadline() {
        if (headlineBusy.compareAndSet(false, true).not()) {
            return
        }

        val notify = notifyQueue.poll() ?: kotlin.run {
            headlineBusy.set(false)
            return
        }

        showHeadline(notify)
    }

    override fun registerInviteListener() {
        App.instance.getNetworkService().subscribeNotify(inviteSendListener)
    }

    override fun onRelease() {
        clearAll()
    }

    // The names the room service and the close-room tip call these by.
    fun onLoginDone() = registerInviteListener()

    fun clear() = onRelease()

    /**
     * Like isCurrentNotifyValid, this can clear the current invite as a side effect.
     */
    fun canShowNext(): Boolean = isCurrentNotifyValid()

    fun nextInvitedBell(block: () -> Unit) = enterRoomFromBell(block)

    fun currentTip(): InviteBellNotify? = getCurrentNotify()
}

/**
 * A process-wide instance created on first access; creating it subscribes the push listener. The
 * JVM getter name is set explicitly.
 */
@get:JvmName("invitedBellManagerValue")
val invitedBellManager: InvitedBellManager by lazy {
    InvitedBellManager()
}

fun getInvitedBellManager(): InvitedBellManager = invitedBellManager
