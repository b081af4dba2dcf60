/*
 * Two outcomes, SUCCESS and LIMIT, with no fields or methods.
 */
package com.lanlatix.weparty.module.couple.data

enum class ProtectType {
    SUCCESS,
    LIMIT,
}
