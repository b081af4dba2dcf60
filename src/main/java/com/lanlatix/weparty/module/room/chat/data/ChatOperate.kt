/*
 * Chat operation codes, each entry carrying the integer op that identifies it.
 */
package com.lanlatix.weparty.module.room.chat.data

enum class ChatOperate(val op: Int) {

    /**
     *  开放聊天
     */
    ROOM_OPEN(0),

    /**
     *  关闭聊天
     */
    ROOM_CLOSE(1),

    /**
     *  禁言用户
     */
    USER_MUTE(2),

    /**
     *  解除禁言
     */
    USER_UN_MUTE(3),

    /**
     * 获取语音及房间状态
     */
    GET_STATUS(4),

    /**
     * 仅上麦用户和房主管理员可开启聊天
     */
    OPEN_FOR_MIC_USER_AND_ADMIN(5)

    ;

    companion object {

        /**
         * Scans every entry in declaration order and returns null when no entry has that op, e.g.
         * 6.
         */
        fun findByOp(op: Int): ChatOperate? = values().find { it.op == op }

    }

}
