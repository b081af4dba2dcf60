package com.lanlatix.weparty.gift.data

/**
 * Someone grabbed from a room's gift treasure (GRAB_BOXGIFT; TreasureGiftComp puts it into the room chat): the first
 * commit's PacketGrabNotify, under the name the treasure manager and view model use.
 */
typealias GrabBoxGiftNotify = app.gift.model.PacketGrabNotify
