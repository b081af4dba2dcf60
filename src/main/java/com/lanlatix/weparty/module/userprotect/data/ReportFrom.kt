/*
 * Lists the places a report can start from, each with an integer scene code, NO_INIT being -1.
 */
package com.lanlatix.weparty.module.userprotect.data

enum class ReportFrom(val scene: Int) {

    NO_INIT(-1),

    CALL(0),

    CHAT_MESSAGE(1),

    IMAGE_PREVIEW(2),

    VIDEO_PREVIEW(3),

    ROOM_DETAIL(4),

    ROOM_MEMBER(5),

    SESSION_DETAIL(6),

    USER_PROFILE(7),

    MOMENT(8)
}
