/*
 * Pairs a Message2 with mutable read and position state.
 */
package app.room.model

import app.chat.message2.Message2

data class AtMeMessage(
    val msg: Message2,
    var read: Boolean,
    var position: Int,
)
