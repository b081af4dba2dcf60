package com.lanlatix.weparty.couple.data

/** Whose empty showcase is looked at: the viewer's own, the viewer's partner's, or another user's. */
enum class CoupleShowcaseEmptyType {
    Self,
    LookCouple,
    LookOther
}
