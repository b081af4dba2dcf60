/*
 * Maps the two review decisions to integer operation codes.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyReviewOp(val op: Int) {
    /**
     * 同意
     * */
    AGREE(1),
    /**
     * 拒绝
     * */
    REJECT(2);
}
