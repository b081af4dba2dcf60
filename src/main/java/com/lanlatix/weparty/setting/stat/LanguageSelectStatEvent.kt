/*
 * Statistics event named language_switch for the language picker. Btn holds the save-tap action,
 * and Type gives one code for each target language. Both enums implement StatAction, so an entry
 * from either can be given to the constructor as action. The desc field keeps a readable label
 * that the shown code never reads.
 */
package com.lanlatix.weparty.setting.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

class LanguageSelectStatEvent(override val action: StatAction) : BaseStatEvent("language_switch") {
    /**
     * 按钮
     */
    val button = EventParam("btn")

    /**
     * btn.value的定义
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        /**
         * 按钮动作(点击保存)
         */
        SAVE("1", "点击保存");
    }

    /**
     * button.action的定义
     */
    enum class Type(override val value: String, val desc: String): StatAction {
        /**
         * 1：切换阿语
         */
        CHANGE_TO_ARABIC("1", "切换阿语"),

        /**
         * 2：切换英语
         */
        CHANGE_TO_ENGLISH("2", "切换英语"),

        /**
         * 3：切换中文
         */
        CHANGE_TO_CHINESE("3", "切换中文"),

        /**
         * 4：切换印地语
         */
        CHANGE_TO_HINDI("4", "切换印地语"),

        /**
         * 5：切换土耳其语
         */
        CHANGE_TO_TR("5", "切换土耳其语"),

        /**
         * 6：切换泰语
         */
        CHANGE_TO_TH("6", "切换泰语"),

        /**
         * 7：切换孟加拉语
         */
        CHANGE_TO_BN("7", "切换孟加拉语"),
        
        /**
         * 8：切换越南语
         */
        CHANGE_TO_VI("8", "切换越南语"),

        /**
         * 8：切换乌尔都语
         */
        CHANGE_TO_UR("8", "切换乌尔都语"),

        /**
         * 9：切换印尼语
         */
        CHANGE_TO_IN("9", "切换印尼语"),

        /**
         * 10：切换马来语
         */
        CHANGE_TO_MS("10", "切换马来语"),

        /**
         * 11：切换菲律宾语
         */
        CHANGE_TO_TL("11", "切换菲律宾语"),

        /**
         * 12：切换葡萄牙语
         */
        CHANGE_TO_PT("12", "切换葡萄牙语")

        /**
         * The trailing semicolon ends the entry list; it is optional while no members follow, but
         * it must stay if any are added.
         */
        ;
    }
}
