/*
 * Audio scenario constants with Int values; these run 0 to 6, then skip to 8 with no 7.
 */
package com.lanlatix.frame.media

enum class AudioScenario(val value: Int) {
    DEFAULT(0),
    CHATROOM_ENTERTAINMENT(1),
    EDUCATION(2),
    GAME_STREAMING(3),
    SHOWROOM(4),
    CHATROOM_GAMING(5),
    IOT(6),
    MEETING(8)
}
