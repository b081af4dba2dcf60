/*
 * Declares the "account_gender_selection" statistics event, which takes its action from the
 * constructor and declares "page", "btn" and "type" parameter keys beside enums whose entries each
 * carry a string code and a readable desc.
 */
package com.lanlatix.weparty.account.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class AccountGenderSelectStatEvent(override val action: StatAction) :
    BaseStatEvent("account_gender_selection") {

    val pageStat = EventParam("page")
    val btnStat = EventParam("btn")
    val typeStat = EventParam("type")

    enum class Page(override val value: String, val desc: String) : StatAction {
        GENDER_SELECT(value = "1", desc = "性别选择页")
    }

    /**
     * Gender codes: MALE is "1" and FEMALE is "2".
     */
    enum class Type(override val value: String, val desc: String) : StatAction {
        MALE(value = "1", desc = "男"),
        FEMALE(value = "2", desc = "女")
    }

    enum class Btn(override val value: String, val desc: String) : StatAction {
        RETURN(value = "1", desc = "返回上一步"),
        NEXT(value = "2", desc = "执行下一步")
    }

}
