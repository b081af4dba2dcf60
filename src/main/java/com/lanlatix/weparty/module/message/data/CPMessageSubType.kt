/*
 * Names the CP message subtype codes and looks each one up by its number.
 */
package com.lanlatix.weparty.module.message.data

enum class CPMessageSubType(val type: Int) {
    // CP申请
    MARRIAGE_PROPOSAL(3),
    // 邀请参加婚礼
    WEDDING_INVITATION(4),
    CP_PARTY_PROPOSAL(6),
    CP_PARTY_INVITATION(7);

    companion object {
        /**
         * A null or unlisted code, such as 5, returns null.
         */
        fun findByType(type: Int?): CPMessageSubType? {
            return CPMessageSubType.values().firstOrNull { it.type == type }
        }
    }
}
