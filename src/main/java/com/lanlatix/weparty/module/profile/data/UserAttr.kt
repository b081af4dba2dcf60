/*
 * Gives each user attribute a fixed integer code from 1 to 8.
 */
package com.lanlatix.weparty.module.profile.data

enum class UserAttr(val attr: Int) {
    Basic(1),
    Country(2),
    Vip(3),
    GoodId(4),
    New(5),
    Device(6),         // 设备
    HighPotential(7),  // 高潜
    CurrencySeller(8),
}
