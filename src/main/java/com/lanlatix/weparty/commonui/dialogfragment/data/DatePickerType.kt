/*
 * Declares two enum constants, YMD and YMDHM, with no other members.
 */
package com.lanlatix.weparty.commonui.dialogfragment.data

enum class DatePickerType {
    YMD,
    YMDHM,
}
