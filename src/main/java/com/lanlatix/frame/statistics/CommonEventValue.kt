/*
 * Groups the fixed codes sent as analytics event values, where each constant pairs the code in
 * value with a Chinese description in desc, and every enum here except Action implements
 * EventValue.
 */
package com.lanlatix.frame.statistics

class CommonEventValue {
    enum class Result (override val value: String, val desc: String) : EventValue {
        FAILED("0", "失败"),
        SUCCESS("1", "成功"),
        EMPTY("2", "成功-空"),
        CANCEL("3", "取消")
    }

    enum class PLATFORM (override val value: String, val desc: String) : EventValue {
        ANDROID("android", "安卓"),
        IOS("ios", "苹果")
    }

    /**
     * Here value is typed Any, so VALID and INVALID carry Int codes rather than the String codes
     * used by Result or Switch.
     */
    enum class NetworkAvailable (override val value: Any, val desc: String) : EventValue {
        VALID(0, "有效"),
        INVALID(1, "无效"),
    }

    enum class Action (override val value: String, val desc: String) : StatAction {
        BTN_CLICK("btn_click", "按钮点击"),
        SHOW("show", "展示"),
        CLOSE("close", "关闭"),
        ROOM_CLICK("room_click", "点击房间卡片进入房间"),
        ENTER_ROOM("enter_room", "进入房间"),
        AUTH("auth", "三方授权"),
        EMPTY("", "")
    }

    /**
     * These codes are Ints, with TRUE as 1 and FALSE as 0, which is the reverse of
     * NetworkAvailable, where the valid case is 0.
     */
    enum class Bool (override val value: Any, val desc: String) : EventValue {
        TRUE(1, "是"),
        FALSE(0, "否")
    }

    enum class Switch (override val value: String, val desc: String) : EventValue {
        CLOSE("0", "关"),
        OPEN("1", "开")
    }

    /**
     * A dialog's buttons; the codes no file shows, numbered in declaration order from 0.
     */
    enum class DialogButton (override val value: String, val desc: String) : EventValue {
        OK("0", "确定"),
        CANCEL("1", "取消")
    }
}
