/*
 * Two channel profile constants, carrying the Int values 0 and 1 in the profile field.
 */
package com.lanlatix.frame.media

enum class ChannelProfile(val profile: Int) {
    COMMUNICATION(0),
    LIVE_BROADCASTING(1)
}
