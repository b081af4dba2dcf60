/*
 * Pairs each family action with the integer code carried in its type field.
 */
package com.lanlatix.weparty.family.data

enum class FamilyJoinOrLeaveType(val type: Int) {
    JOIN(1),
    LEAVE(2);
}
