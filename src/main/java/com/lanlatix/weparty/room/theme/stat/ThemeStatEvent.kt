/*
 * Defines the room theme click stat event, with result, id and btn parameters; Btn entries supply
 * the action codes for the use buttons.
 */
package com.lanlatix.weparty.room.theme.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class ThemeStatEvent(override val action: StatAction) : BaseStatEvent("room_theme_click") {

    val resultParam = EventParam("result")

    val idParam = EventParam("id")

    val btnParam = EventParam("btn")

    /**
     * Each entry's value is the code sent as the stat action.
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        USE("1", "点击使用"),
        USING("2", "点击使用中")
    }
}
