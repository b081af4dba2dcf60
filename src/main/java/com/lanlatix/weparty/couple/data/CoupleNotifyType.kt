/*
 * Two kinds of couple notification: an invite or a break-up.
 */
package com.lanlatix.weparty.couple.data

enum class CoupleNotifyType {
    Invite,
    BreakUp
}
