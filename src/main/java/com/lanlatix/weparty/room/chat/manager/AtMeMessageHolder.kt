package com.lanlatix.weparty.room.chat.manager

import app.chat.message2.Message2

/**
 * The message of the room's chat that mentions the user (@me) and whether he has seen it.
 */
class AtMeMessageHolder(val message: Message2, var isRead: Boolean)
