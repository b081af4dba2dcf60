package com.lanlatix.weparty.module.couple.data

/**
 * Codes run 0 to 3 in declaration order, so ordinal equals status.
 */
enum class CpPartyStatus(val status: Int) {
    NoParty(0),//无cp
    Proposed(1),//求婚中
    InParty(2),//已组cp
    Reject(3),//已拒绝
}
