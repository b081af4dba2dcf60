/*
 * Defines a statistics event named "room_activity" with page and url parameters, and a Page enum
 * whose only action value is "world_cup".
 */
package com.lanlatix.weparty.room.activity.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class RoomActivityStatEvent(override val action: StatAction): BaseStatEvent("room_activity") {

    val pageStat = EventParam("page")

    // The activity page the click opens
    val url = EventParam("url")

    enum class Page(override val value: String, val desc: String): StatAction {
        WORLD_CUP("world_cup", "世界杯活动组件")
    }
}
