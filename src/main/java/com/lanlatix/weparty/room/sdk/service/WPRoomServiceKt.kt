@file:JvmName("WPRoomServiceKt")

package com.lanlatix.weparty.room.sdk.service

/**
 * One process-wide service, initialized once on the first getRoomService() call.
 */
private val roomService = lazy { WPRoomService().apply { initialize() } }

fun getRoomService() = roomService.value
