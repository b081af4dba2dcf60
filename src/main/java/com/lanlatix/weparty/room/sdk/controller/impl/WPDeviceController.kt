package com.lanlatix.weparty.room.sdk.controller.impl

import app.media.RtcAudioListener
import app.room.FlowStateInfo
import com.lanlatix.frame.room.controller.impl.BaseDeviceController
import context.RoomContext
import listener.DeviceListener

/**
 * The app's device controller of the room SDK: the base's mic and player handling, and while the user is in a room
 * the voice engine's speaking uids go to its listeners (the seat controller marks the speaking seats).
 */
class WPDeviceController(ctx: RoomContext) : BaseDeviceController<DeviceListener>(ctx) {

    override val context: RoomContext = ctx

    private val audioListener = object : RtcAudioListener {
        override fun onUidSetChanged(uidSet: Set<Int>) {
            dispatcher.dispatch { it.onUsersSpeaking(uidSet) }
        }
    }

    override fun onFlowExit(flowStateInfo: FlowStateInfo) {
        super.onFlowExit(flowStateInfo)
        context.mediaEngine.addListener(audioListener)
    }

    override fun onFlowReset(flowStateInfo: FlowStateInfo) {
        super.onFlowReset(flowStateInfo)
        context.mediaEngine.removeListener(audioListener)
    }
}
