/*
 * Defines the "profile" statistics event with "page" and "btn" parameters; its action may be a
 * nested Page or Btn constant.
 */
package com.lanlatix.weparty.profile.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class ProfileStatEvent(override val action: StatAction) : BaseStatEvent("profile") {
    val pageStat = EventParam("page")
    val btnStat = EventParam("btn")

    /**
     * The labels mark MASTER ("1") as the owner's view and GUEST ("2") as a visitor's view.
     */
    enum class Page(override val value: String, val desc: String) : StatAction {
        MASTER("1", "主态"),
        GUEST("2", "客态")
    }

    enum class Btn(override val value: String, val desc: String) : StatAction {
        ENTER_ROOM("1", "进房"),
        AVATAR("2", "头像"),
        COPY_ID("3", "复制id"),
        FOLLOW("4", "关注"),
        UN_FOLLOW("5", "取消关注"),
        PHOTO("6", "照片墙"),
        MENU("7", "菜单")
    }
}
