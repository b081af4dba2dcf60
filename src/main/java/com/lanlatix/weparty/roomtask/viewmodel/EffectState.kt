package com.lanlatix.weparty.roomtask.viewmodel

/**
 * A downloaded video effect ready to play: its url (id), local file, size (null when unknown) and
 * duration in ms.
 */
data class EffectState(
    val id: String,
    val path: String,
    val width: Int?,
    val height: Int?,
    val duration: Long
)
