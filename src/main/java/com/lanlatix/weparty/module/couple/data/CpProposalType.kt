/*
 * Maps the two proposal kinds to integer codes: marriage proposal is 0, wedding invitation is 1.
 */
package com.lanlatix.weparty.module.couple.data

enum class CpProposalType(val type: Int) {
    MARRIAGE_PROPOSAL(0),//求婚
    WEDDING_INVITATION(1),//婚礼邀请
}
