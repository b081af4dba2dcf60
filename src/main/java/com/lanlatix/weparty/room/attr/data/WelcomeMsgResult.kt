package com.lanlatix.weparty.room.attr.data

/**
 * What the welcome message screen answered: its result code and the message it set (extra_welcome_msg).
 */
data class WelcomeMsgResult(val resultCode: Int, val msg: String?)
