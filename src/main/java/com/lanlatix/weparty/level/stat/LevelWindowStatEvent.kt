/*
 * Defines the level_window statistics event: it carries the action passed in plus btn and page
 * parameters, and the nested enums supply StatAction codes for the page and the tapped button.
 */
package com.lanlatix.weparty.level.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class LevelWindowStatEvent(action: StatAction) : BaseStatEvent("level_window") {

    /**
     * The constructor argument is exposed unchanged through the overridden property.
     */
    override val action: StatAction = action

    val btn = EventParam("btn")
    val page = EventParam("page")

    enum class PAGE(override val value: String, val desc: String) : StatAction {
        LEVEL_WINDOW("1", "等级升级弹窗"),
        ;
    }

    enum class Btn(override val value: String, val desc: String) : StatAction {
        AVATAR("0", "头像"),
        OK("1", "OK按钮"),
        ;
    }
}
