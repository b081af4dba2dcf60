/*
 * Holds room mic modes and seat layouts in one enum, told apart by modeType "mode" or "layout".
 * Callers can look up an entry by id within one group or across both. The ids are unique across
 * all entries.
 */
package com.lanlatix.weparty.module.room.data

/**
 * 房间麦位模式
 */
enum class RoomMicMode(val modeId: Int, val modeType: String) {

    /**
     * 普通房
     */
    ROOM_MIC_NORMAL(0, "mode"),

    /**
     * 视频房
     */
    ROOM_MIC_VIDEO_ROOM(6, "mode"),

    /**
     * 俱乐部房间
     */
    ROOM_MIC_CLUB_ROOM(101, "mode"),

    /**
     * 抢麦房
     */
    ROOM_MIC_MIC_GRAB_ROOM(10, "mode"),

    /**
     * 婚礼模式
     */
    ROOM_MIC_WEDDING_ROOM(11, "mode"),

    /**
     * 麦位数量
     */
    ROOM_MIC_12_LAYOUT(3, "layout"),

    ROOM_MIC_8_LAYOUT(4, "layout"),

    ROOM_MIC_15_LAYOUT(5, "layout"),

    ROOM_MIC_LUDO_LAYOUT(8, "layout"),

    /**
     * 婚礼模式布局下的麦位数量
     */
    ROOM_MIC_WEDDING_LAYOUT(12, "layout"),

    /**
     * 更多
     */
    ROOM_MIC_20_LAYOUT(13, "layout"),

    ;

    companion object {
        /**
         * Entries use string literals, so these must stay equal to them for the lookups to match.
         */
        const val MODE = "mode"
        const val LAYOUT = "layout"

        /**
         * Only "mode" entries are searched, so findByModeId(3) is null, while findByLayoutId(3)
         * returns ROOM_MIC_12_LAYOUT.
         */
        fun findByModeId(modeId: Int): RoomMicMode? {
            return values().asSequence().filter { it.modeType == MODE }.firstOrNull { it.modeId == modeId }
        }
        fun findByLayoutId(layoutId: Int): RoomMicMode? {
            return values().asSequence().filter { it.modeType == LAYOUT }.firstOrNull { it.modeId == layoutId }
        }

        /**
         * This ignores modeType and returns the first entry in declaration order with that id.
         */
        fun findById(id: Int): RoomMicMode? {
            return RoomMicMode.values().firstOrNull { mode ->
                mode.modeId == id
            }
        }
    }

}
