/*
 * Maps each chat operation to the integer code it carries, and resolves a code back to its
 * operation.
 */
package com.lanlatix.weparty.room.chat.data

enum class ChatOperate(val op: Int) {

    // 打开房间聊天
    ROOM_OPEN(0),

    // 关闭房间聊天
    ROOM_CLOSE(1),

    // 禁言用户
    USER_MUTE(2),

    // 解除禁言用户
    USER_UN_MUTE(3),

    // 获取状态
    GET_STATUS(4),

    //开启麦位玩家和管理聊天
    OPEN_FOR_MIC_USER_AND_ADMIN(5);

    companion object {
        /**
         * Linear scan over all six entries; returns null, not a default, for a code outside 0 to
         * 5.
         */
        fun findByOp(op: Int): ChatOperate? {
            values().forEach {
                if (it.op == op) {
                    return it
                }
            }
            return null
        }
    }
}
