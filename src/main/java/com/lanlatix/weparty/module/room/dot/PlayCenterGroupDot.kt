/*
 * Groups child badge dots by play-center type and hands the map's values to Dot as its children
 * list.
 */
package com.lanlatix.weparty.module.room.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType

open class PlayCenterGroupDot(
    tag: String,
    val childrenMap: Map<RoomPlayCenterType, Dot> = emptyMap()
) : Dot(children = ArrayList(childrenMap.values), tag)
