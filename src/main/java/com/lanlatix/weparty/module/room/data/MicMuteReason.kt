package com.lanlatix.weparty.module.room.data

/**
 * 静音麦位原因
 * 除USER_MIC_OFF特殊独立外，其他保持声音播放状态
 */
enum class MicMuteReason {
    /**
     * 主动静音自己麦克风
     */
    USER_INITIATIVE,

    /**
     * 主动取消麦位
     */
    USER_MIC_OFF,

    /**
     * 因用户设置静音其他麦位导致的自己麦克风被静音
     */
    OWNER_SETTING,

    /**
     * 因电话导致静音
     */
    PHONE_CALL,

    /**
     * 离开房间
     */
    LEAVE_ROOM,

    /**
     * 抢麦
     */
    MIC_GRAB,

    /**
     * 因录音权限被拒绝
     */
    RECORD_PERMISSION_DENIED,
}
