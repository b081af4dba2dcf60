/*
 * Room service that plugs AppSupplier into BaseRoomService and hands out five controllers for
 * join, attributes, members, seats and devices. Each controller is created lazily, with this
 * service as its argument, on first request and reused afterwards. The typed accessors and the
 * base-class overrides read the same lazy holders, so either path returns one shared instance per
 * service. getModules reports an empty list.
 */
package com.lanlatix.weparty.room.sdk.service

import com.lanlatix.frame.room.service.impl.BaseRoomService
import com.lanlatix.weparty.room.sdk.controller.impl.WPAttrController
import com.lanlatix.weparty.room.sdk.controller.impl.WPDeviceController
import com.lanlatix.weparty.room.sdk.controller.impl.WPJoinController
import com.lanlatix.weparty.room.sdk.controller.impl.WPMemberController
import com.lanlatix.weparty.room.sdk.controller.impl.WPSeatController
import com.lanlatix.weparty.room.sdk.supplier.AppSupplier
import com.lanlatix.frame.room.service.impl.RoomModule
import callback.RoomCallback
import listener.AttrListener
import listener.DeviceListener
import listener.JoinListener
import listener.MemberListener
import listener.SeatListener
import controller.AttrController
import controller.DeviceController
import controller.JoinController
import controller.MemberController
import controller.SeatController

class WPRoomService : BaseRoomService(AppSupplier()) {

    /**
     * A new empty ArrayList is made on each call, so no two callers share one list.
     */
    override fun getModules(): List<RoomModule<out RoomCallback>> {
        return ArrayList()
    }

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
     * controller.
     */
    private val joinController = lazy { WPJoinController(this) }

    private val attrController = lazy { WPAttrController(this) }

    private val memberController = lazy { WPMemberController(this) }

    private val seatController = lazy { WPSeatController(this) }

    private val deviceController = lazy { WPDeviceController(this) }

    // The controllers under their own types, for the room's view models.
    fun joinController(): WPJoinController = joinController.value
    fun attrController(): WPAttrController = attrController.value
    fun memberController(): WPMemberController = memberController.value
    fun seatController(): WPSeatController = seatController.value
    fun deviceController(): WPDeviceController = deviceController.value

    /**
     * Returns the same object as seatController(), typed only as the base interface.
     */
    override fun getSeatController(): SeatController<SeatListener> {
        return seatController.value
    }

    override fun getAttrController(): AttrController<AttrListener> {
        return attrController.value
    }

    override fun getMemberController(): MemberController<MemberListener> {
        return memberController.value
    }

    override fun getJoinController(): JoinController<JoinListener> {
        return joinController.value
    }

    override fun getDeviceController(): DeviceController<DeviceListener> {
        return deviceController.value
    }
}
