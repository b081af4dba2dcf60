/*
 * Helpers for mic seats: one turns a seat map into a list of occupied seats in display order, and
 * the other maps a seat operation to its label text.
 */
package com.lanlatix.weparty.room.util

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.module.room.data.MicSeatInfo

/**
 * Empty seats are dropped, so an empty map or one with only empty seats gives an empty list.
 */
fun getMicOnMembersOrderByIndex(micSeatsInfo: Map<Int, MicSeatInfo>): List<MicSeatInfo> {
    return micSeatsInfo.asSequence().filter {
        !it.value.isSeatEmpty()
    }.sortedWith { o1, o2 ->
        // Owner seat first, then the super mic seat, then the rest by index
        val idx1 = if (o1.key == MicIndex.SUPER_MIC.index) {
            1
        } else if (o1.key == MicIndex.OWNER.index) {
            0
        } else {
            o1.key + 1
        }
        val idx2 = if (o2.key == MicIndex.SUPER_MIC.index) {
            1
        } else if (o2.key == MicIndex.OWNER.index) {
            0
        } else {
            o2.key + 1
        }
        compareValues(idx1, idx2)
    }.map { it.value }.toList()
}

/**
 * MIC_OFF and MIC_ON give null, so callers treat them as having no label. Both invite operations
 * share one string. Since this when has no else branch, a new MicOperate value needs a branch
 * here.
 */
fun getMicOperateLabel(op: MicOperate): String? {
    return when (op) {
        MicOperate.MIC_OFF -> null
        MicOperate.MIC_LOCK -> ResourceUtil.getString(R.string.common_lock)
        MicOperate.MIC_UN_LOCK -> ResourceUtil.getString(R.string.common_un_lock)
        MicOperate.MIC_MUTE -> ResourceUtil.getString(R.string.common_mute)
        MicOperate.MIC_UN_MUTE -> ResourceUtil.getString(R.string.common_un_mute)
        MicOperate.MIC_INVITE_OLD -> ResourceUtil.getString(R.string.common_invite)
        MicOperate.MIC_LISTEN -> ResourceUtil.getString(R.string.common_listen)
        MicOperate.MIC_INVITE -> ResourceUtil.getString(R.string.common_invite)
        MicOperate.MIC_ACCEPT_INVITE -> ResourceUtil.getString(R.string.common_accept)
        MicOperate.MIC_REJECT_INVITE -> ResourceUtil.getString(R.string.common_reject)
        MicOperate.MIC_ON -> null
    }
}
