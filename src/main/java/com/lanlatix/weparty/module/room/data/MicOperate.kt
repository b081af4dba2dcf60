package com.lanlatix.weparty.module.room.data

/**
 * Codes are Long, unlike ChatOperate's Int. MIC_INVITE(8) is the current invite and
 * MIC_INVITE_OLD(6) the old one.
 */
enum class MicOperate(val op: Long) {

    /**
     *  上麦
     */
    MIC_ON(0),

    /**
     *  下麦
     */
    MIC_OFF(1),

    /**
     *  麦克风禁用
     */
    MIC_LOCK(2),

    /**
     *  麦克风解禁
     */
    MIC_UN_LOCK(3),

    /**
     * 闭麦
     */
    MIC_MUTE(4),

    /**
     * 开麦
     */
    MIC_UN_MUTE(5),

    /**
     *  邀请上麦 [old]
     */
    MIC_INVITE_OLD(6),

    /**
     *  监听 [old]
     */
    MIC_LISTEN(7),

    /**
     *  邀请上麦: 抱上麦
     */
    MIC_INVITE(8),

    /**
     *  处理申请上麦
     */
    MIC_ACCEPT_INVITE(9),

    /***
     *  拒绝用户申请上麦
     */
    MIC_REJECT_INVITE(10)
}
