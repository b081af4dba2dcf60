/*
 * Declares the "account_friend_recommended" statistics event, which takes its action from the
 * constructor and declares "page" and "btn" parameter keys beside enums of string codes.
 */
package com.lanlatix.weparty.account.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class AccountFriendRecommendStatEvent(override val action: StatAction) :
    BaseStatEvent("account_friend_recommended") {

    val pageStat = EventParam("page")
    val btnStat = EventParam("btn")

    enum class Page(override val value: String, val desc: String) : StatAction {
        FRIEND_RECOMMEND(value = "1", desc = "好友推荐")
    }

    /**
     * Button codes are "1" and "2"; desc keeps a readable label next to each code.
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        FINISH(value = "1", desc = "返回上一步"),
        CLOSE(value = "2", desc = "执行下一步")
    }
}
