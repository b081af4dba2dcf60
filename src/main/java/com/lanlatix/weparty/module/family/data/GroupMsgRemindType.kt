/*
 * Integer codes for group message reminders: a count or a red dot.
 */
package com.lanlatix.weparty.module.family.data

enum class GroupMsgRemindType(val type: Int) {
    NUMBER(0), //数字
    RED_DOT(1), //小红点
}
