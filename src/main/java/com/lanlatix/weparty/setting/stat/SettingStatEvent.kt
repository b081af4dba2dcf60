/*
 * Statistics event named setting, recording which settings-screen control was tapped. Each Btn
 * entry pairs a numeric string code, one to six, with a readable label, and is passed in as the
 * constructor's action.
 */
package com.lanlatix.weparty.setting.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class SettingStatEvent(override val action: StatAction) : BaseStatEvent("setting") {
    /**
     * 按钮
     */
    val button = EventParam("btn")

    /**
     * 按钮动作
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        /**
         * 清除缓存
         */
        CLEAR_CACHE("1", "清除缓存"),

        /**
         * 黑名单
         */
        BLACK_LIST("2", "黑名单"),

        /**
         * 政策
         */
        POLICY("3", "政策"),

        /**
         * 上传日志
         */
        UPLOAD_LOG("4", "上传日志"),

        /**
         * 退出登录
         */
        SIGN_OUT("5", "退出登录"),

        /**
         * 切换大区
         */
        CHANGE_REGION("6", "切换大区");
    }
}
