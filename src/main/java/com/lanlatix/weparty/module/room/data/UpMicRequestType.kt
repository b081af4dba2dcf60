/*
 * Integer codes for a mic request, where 1 applies and 0 cancels.
 */
package com.lanlatix.weparty.module.room.data

enum class UpMicRequestType(val type: Int) {
    Apply(1), Cancelled(0)
}
