/*
 * Activity lifecycle states, each tied to the integer code kept in status.
 */
package com.lanlatix.weparty.module.party.data

/**
 * 活动状态
 */
enum class PartyActivityStatus(val status: Int) {
    /**
     * This is the only negative code, placed before Auditing at zero.
     */
    Creating(-1),

    /**
     * 提交审核中
     */
    Auditing(0),

    /**
     * 审核拒绝
     */
    Refused(1),

    /**
     * 审核通过
     */
    Published(2),

    /**
     * 活动中
     */
    Running(3),

    /**
     * 取消活动
     */
    Canceled(4),

    /**
     * 活动结束
     */
    Over(5),

    /**
     * 活动开始，房间关闭
     */
    StartButRoomOffline(6)
}
