@file:JvmName("WPRoomServiceKt")

package com.lanlatix.weparty.room.sdk.service

/**
 * One process-wide service, initialized once on the first getRoomService() call.
 */
private val roomServiceLazy = lazy { WPRoomService().apply { initialize() } }

fun getRoomService() = roomServiceLazy.value

/** The same service under the names its other callers use (roomService.x and roomService().x). */
val roomService: WPRoomService
    @JvmName("roomServiceValue") get() = roomServiceLazy.value

fun roomService(): WPRoomService = roomServiceLazy.value
