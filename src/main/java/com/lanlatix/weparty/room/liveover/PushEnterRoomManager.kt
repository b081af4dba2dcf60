/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.lanlatix.weparty.room.liveover

class PushEnterRoomManager
