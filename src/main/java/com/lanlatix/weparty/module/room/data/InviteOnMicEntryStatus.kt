/*
 * States of the invite-onto-mic entry: an invite was made, applying is open, or others are being
 * waited on.
 */
package com.lanlatix.weparty.module.room.data

enum class InviteOnMicEntryStatus {
    /**
     * 有人发起过抱麦
     */
    HasApplication,

    /**
     * 没人申请过上麦，可以申请
     */
    CanApply,

    /**
     * 没人发起过抱麦，但是等别人上麦中，此时不关心现在是否有人上麦，也可以申请
     */
    WaitingApply,
}
