/*
 * Reasons a member's microphone gets muted: own choice, device mic off, owner setting, phone call
 * or leaving the room.
 */
package com.lanlatix.frame.room.data

enum class MicMuteReason {
    /**
     * 用户自己发起
     */
    USER_INITIATIVE,

    /**
     * 用户手机关闭麦克风
     */
    USER_MIC_OFF,

    /**
     * 房主禁麦
     */
    OWNER_SETTING,

    /**
     * 用户电话中断
     */
    PHONE_CALL,

    /**
     * 离开房间
     */
    LEAVE_ROOM,
}
