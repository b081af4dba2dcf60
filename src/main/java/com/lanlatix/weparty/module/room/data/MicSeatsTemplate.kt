/*
 * Names the five seat layout kinds a room can use, with no data attached.
 */
package com.lanlatix.weparty.module.room.data

/**
 * 麦位模板
 */
enum class MicSeatsTemplate {
    Default,
    TeamPK,
    Columns5,
    WeddingRoom,
    VideoRoom
}
