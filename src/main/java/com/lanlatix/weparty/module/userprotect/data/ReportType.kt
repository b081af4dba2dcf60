/*
 * Defines the content types a report can target, each with the integer code sent for it and a
 * localized label, plus lookups over all types. Codes run from 0 to 14, but not in declaration
 * order: OTHER has code 8 yet is declared last, after codes 9 to 14.
 */
package com.lanlatix.weparty.module.userprotect.data

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

enum class ReportType(val value: Int) {
    AVATAR(0), //用户头像

    ROOM_COVER(1), //派对背景图

    PROFILE_PHOTO(2), //用户相册

    PERSONAL_NOTE(3), //个人简介

    IM_CHAT(4), //私聊

    ROOM_CHAT(5), //公屏

    NICK_NAME(6),//昵称

    ROOM_NAME(7), //派对名

    ROOM_MIC(9), //派对麦位

    USER_INFO(10), //个人信息

    ROOM(11), // 派对

    MOMENT_REPLY(12), // 朋友圈评论

    MOMENT_TOPIC(13), // 朋友圈话题

    IM_GROUP_CHAT(14), // 群聊

    OTHER(8); //其他

    val reportTypeDesc: String
        get() {
            // The when has no else, so adding a constant without a branch here fails to compile;
            // the label is looked up again on each access.
            val context: (Int) -> String = { ResourceHelper.getString(it) }
            return when (this) {
                AVATAR -> context(R.string.report_type_avatar)
                ROOM_COVER -> context(R.string.report_type_room_cover)
                PROFILE_PHOTO -> context(R.string.report_type_profile_photo)
                PERSONAL_NOTE -> context(R.string.report_type_personal_note)
                IM_CHAT -> context(R.string.report_type_im_chat)
                ROOM_CHAT -> context(R.string.report_type_room_chat)
                NICK_NAME -> context(R.string.report_type_nickname)
                ROOM_NAME -> context(R.string.report_type_room_name)
                OTHER -> context(R.string.report_type_other)

                ROOM_MIC -> context(R.string.report_type_room_mic)

                USER_INFO -> context(R.string.report_type_user_info)

                ROOM -> context(R.string.report_type_room)

                MOMENT_REPLY -> context(R.string.report_type_moment_reply)

                MOMENT_TOPIC -> context(R.string.report_type_moment_topic)

                // IM_GROUP_CHAT uses the same string resource as OTHER, so both return the same
                // text.
                IM_GROUP_CHAT -> context(R.string.report_type_other)
            }
        }

    companion object {
        /**
         * 获取举报类型列表
         */
        @JvmStatic
        fun getAllReportType(): List<ReportType> {
            // Follows declaration order, not code order, so OTHER (8) comes last, after
            // IM_GROUP_CHAT (14).
            return ReportType.values().toList()
        }

        /**
         * 获取举报类型描述
         */
        @JvmStatic
        fun getReportTypeDescBy(value: Int): String? {
            // Gives null for a code with no type, such as 15; for example 9 finds ROOM_MIC and
            // returns its label.
            return ReportType.values().find { it.value == value }?.reportTypeDesc
        }

    }

}
