package com.lanlatix.frame.room.service.impl

import callback.RoomCallback

/**
 * A module that a room service adds beside its controllers (BaseRoomService.getModules), with its callback type.
 */
interface RoomModule<C : RoomCallback>
