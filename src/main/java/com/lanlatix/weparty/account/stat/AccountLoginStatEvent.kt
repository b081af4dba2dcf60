/*
 * Declares the "account_login" statistics event, which takes its action from the constructor and
 * declares fourteen parameter keys, from "type" to "page". The nested enums hold string codes for
 * several of those keys. Each entry pairs its code with a readable desc.
 */
package com.lanlatix.weparty.account.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class AccountLoginStatEvent(override val action: StatAction) : BaseStatEvent("account_login") {

    val typeStat = EventParam("type")
    val resultStat = EventParam("result")
    val errorStat = EventParam("error")
    val codeStat = EventParam("code")
    val durationStat = EventParam("duration")
    val btnStat = EventParam("btn")
    val reasonStat = EventParam("reason")
    val phoneStat = EventParam("phone")
    val countryCodeStat = EventParam("country_code")
    val maxTimeStat = EventParam("max_time")
    val minTimeStat = EventParam("min_time")
    val sourceStat = EventParam("source")
    val newStat = EventParam("new")
    val pageStat = EventParam("page")

    /**
     * Action entries use word codes, "server_login" and "login_finish", unlike the digit codes of
     * the other enums; as StatActions, they can be passed as the constructor's action.
     */
    enum class Action(override val value: String, val desc: String) : StatAction {
        SERVER_LOGIN("server_login", desc = "登录"),
        LOGIN_FINISH("login_finish", desc = "登录完成")
    }

    enum class Type(override val value: String, val desc: String) : StatAction {
        FACEBOOK(value = "1", desc = "facebook登录"),
        GOOGLE(value = "2", desc = "google登录"),
        HUAWEI(value = "3", desc = "huawei登录"),
        PHONE(value = "4", desc = "手机号登录"),
    }


    enum class Btn(override val value: String, val desc: String) : StatAction {
        SIGN_UP_LOG_IN(value = "1", desc = "注册/登录"),
        LOG_IN(value = "2", desc = "登录"),
        FORGET_PASSWORD(value = "3", desc = "忘记密码"),
        GET_VERIFY_CODE(value = "4", desc = "获取验证码"),
        SET_PASSWORD(value = "5", desc = "设置密码")
    }

    /**
     * Reason and Source codes overlap but differ: REGISTER is "0" in both, while LOGIN is "2"
     * under Reason and "1" under Source, so a code only has meaning next to its key.
     */
    enum class Reason(override val value: String, val desc: String) : StatAction {
        REGISTER(value = "0", desc = "注册"),
        RESET_PASSWORD(value = "1", desc = "重置密码"),
        LOGIN(value = "2", desc = "登录")
    }

    enum class Source(override val value: String, val desc: String) : StatAction {
        REGISTER(value = "0", desc = "注册"),
        LOGIN(value = "1", desc = "登录")
    }

    /**
     * Page codes start at "0", not at "1" as in Type and Btn.
     */
    enum class Page(override val value: String, val desc: String) : StatAction {
        SIGN_UP_LOG_IN(value = "0", desc = "注册/登录页"),
        VERIFY_CODE(value = "1", desc = "手机验证码页")
    }
}
