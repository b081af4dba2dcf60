/*
 * Pairs each match kind with a fixed integer code: IM chat 0, voice chat 1.
 */
package com.lanlatix.weparty.module.call.match.data

enum class MatchType(val type: Int) {
    IM_CHAT(0),
    VOICE_CHAT(1),
}
