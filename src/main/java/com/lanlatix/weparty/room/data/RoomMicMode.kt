/*
 * Lists the known room modes and seat layouts in one enum, telling the two kinds apart by
 * modeType. Each lookup first keeps only one kind, then matches modeId, and returns null for an
 * unknown id.
 */
package com.lanlatix.weparty.room.data

/**
 * 房间麦位信息
 * @property modeId 模式ID
 * @property modeType 麦位模式
 */
enum class RoomMicMode(val modeId:Int,val modeType:String) {


    /** 普通麦位模式*/
    ROOM_MIC_NORMAL(0, "mode"),

    /** ludo麦位模式*/
    ROOM_MIC_LUDO_ROOM(7, "mode"),

    /**
     * 俱乐部房间
     * */
    ROOM_MIC_CLUB_ROOM(101, "mode"),

    /** 12麦样式*/
    ROOM_MIC_12_LAYOUT(3, "layout"),

    /** 8麦样式*/
    ROOM_MIC_8_LAYOUT(4, "layout"),

    /** ludo样式*/
    ROOM_MIC_LUDO_LAYOUT(8, "layout");


    companion object{

        /**
         * These strings match the modeType values given to the entries above; the lookups filter
         * on them.
         */
        const val MODE="mode"

        const val LAYOUT="layout"

        /**
         * For example, findModeById(3) returns null because 3 belongs only to a layout entry,
         * while findLayoutById(3) returns ROOM_MIC_12_LAYOUT.
         */
        fun findModeById(id: Int):RoomMicMode?{
            return entries.filter { it.modeType== MODE }.find {
                it.modeId==id
            }
        }

        fun findLayoutById(id: Int):RoomMicMode?{
            return entries.filter { it.modeType== LAYOUT }.find {
                it.modeId==id
            }
        }

    }
}
