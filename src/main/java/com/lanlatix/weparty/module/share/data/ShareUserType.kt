/*
 * Lists the kinds of share user, each with an integer code.
 */
package com.lanlatix.weparty.module.share.data

// 1 模拟器或虚拟用户 2 AD
enum class ShareUserType(val type: Int) {
    EmulatorOrVirtual(1),
    AD(2)
}
