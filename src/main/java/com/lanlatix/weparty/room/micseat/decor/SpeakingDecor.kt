/*
 * Contract for decors that switch a seat's speaking indicator.
 */
package com.lanlatix.weparty.room.micseat.decor

interface SpeakingDecor : DecorMarker {
    fun showSpeaking(speaking: Boolean)
}
