package com.lanlatix.weparty.module.room.data

/**
 * By default areItemsTheSame and areContentsTheSame rely on equals, so implementers without an
 * equals override compare identity only.
 */
interface RoomDiffItem {
    /**
     * 判断 [RoomDiffItem] 代表的数据是否是是同一个.
     * 默认通过 equals 来判断
     */
    fun areItemsTheSame(newItem: RoomDiffItem): Boolean = this == newItem

    /**
     * 判断 [RoomDiffItem] 代表的数据内容是否相同.
     * 默认通过 equals 来判断
     */
    fun areContentsTheSame(newItem: RoomDiffItem): Boolean = this == newItem

    /**
     * 返回 [RoomDiffItem] 改变的内容.
     * 默认没有 ChangePayload
     */
    fun getChangePayload(newItem: RoomDiffItem): Any? = null
}
