/*
 * Delivers room-invite pushes from the network service to the rest of the app. Build pushes are
 * subscribed as soon as the manager is constructed and are passed to every registered
 * InvitedBellListener. Confirm pushes are subscribed only between entering and leaving a room, and
 * each one becomes an INVITED_BELL chat message. register must be called before the room enter and
 * leave callbacks arrive. The single instance comes from getInvitedBellService, and both network
 * listeners reach the manager through a weak reference.
 */
package com.lanlatix.weparty.room.invite.manager

import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.InvitedBellMsgContent as InvitedBellMessage
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import kotlin.text.orEmpty as safe
import com.lanlatix.frame.network.NetworkListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.manager.chatMessageManager as getChatMessageManager
import invitebell.InviteConfirmData
import invitedata.InviteBuildData
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.util.collect.ObserverList
import app.room.FlowStateInfo
import app.room.callback.RoomFlowListener as RoomStateListener

class RoomInvitedBellManager : CoroutineScope, RoomStateListener {
    /**
     * Work launched here runs on the UI dispatcher, and the SupervisorJob keeps one failed child
     * from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatcher.UI)
    private val listeners = ObserverList<InvitedBellListener>()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Must stay declared above init: property initialisers and init blocks run in source order, so
     * moving init higher would read a delegate that is not yet set.
     */
    private val inviteBuildListener by lazy { InviteBuildListener(WeakReference(this)) }
    private val inviteConfirmListener by lazy { InviteConfirmListener(WeakReference(this)) }

    init {
        App.instance.getNetworkService().subscribeNotify(inviteBuildListener)
    }

    fun addListener(l: InvitedBellListener) {
        listeners.add(l)
    }

    fun removeListener(l: InvitedBellListener) {
        listeners.remove(l)
    }

    private fun showBell(data: InviteConfirmData) {
        // Confirm pushes that arrive after the user has left the room are dropped instead of being
        // written into chat.
        if (RoomManager.isInRoom()) {
            // A null name or avatar becomes an empty string through orEmpty, and the message
            // carries the push's room id.
            getChatMessageManager().addMessages(listOf(GuardStatusMessage.of(
                MessageType.INVITED_BELL,
                InvitedBellMessage(
                    uid = data.uid,
                    name = data.name.safe(),
                    avatar = data.avatar.safe()
                )
            ).also { it.roomId = data.roomId }))
        }
    }

    fun register() {
        RoomManager.addStateListener(this)
    }

    /** At sign-in: the room service's name for register. */
    fun onLogin() = register()

    private fun notifyShowBell(data: InviteBuildData) {
        listeners.dispatch { it.onShowBell(data) }
    }

    override fun onRoomIn(roomId: Long, flowStateInfo: FlowStateInfo) {
        // Subscribes the confirm listener only when the room manager agrees the user is in a room;
        // onRoomLeaved removes it again.
        if (RoomManager.isInRoom()) {
            App.instance.getNetworkService().subscribeNotify(inviteConfirmListener)
        }
    }

    override fun onRoomLeaved(roomId: Long, flowStateInfo: FlowStateInfo) {
        App.instance.getNetworkService().unsubscribeNotify(inviteConfirmListener)
    }

    class InviteConfirmListener(private val managerRef: WeakReference<RoomInvitedBellManager>): NetworkListener<InviteConfirmData>() {

        override fun getUri(): String {
            return "URI_NEW_ROOM_INVITE_CONFIRM"
        }

        /**
         * Null payloads are refused here, and onReceive's parameter is non-null.
         */
        override fun accept(data: InviteConfirmData?): Boolean {
            return data != null
        }

        override fun onReceive(data: InviteConfirmData) {
            managerRef.get()?.showBell(data)
        }
    }

    class InviteBuildListener(private val managerRef: WeakReference<RoomInvitedBellManager>): NetworkListener<InviteBuildData>() {

        override fun getUri(): String {
            return "URI_NEW_ROOM_INVITE_BUILD"
        }

        override fun accept(data: InviteBuildData?): Boolean {
            return data != null
        }

        override fun onReceive(data: InviteBuildData) {
            managerRef.get()?.notifyShowBell(data)
        }
    }
}

/**
 * Gives the JVM getter its own name so that it does not clash with getInvitedBellService, which
 * would otherwise compile to the same signature.
 */
@get:JvmName("invitedBellServiceValue")
private val invitedBellService: RoomInvitedBellManager by lazy { RoomInvitedBellManager() }

/** The one invited-bell service of the process (the room service registers it at sign-in). */
fun getInvitedBellService(): RoomInvitedBellManager = invitedBellService
