/*
 * Operations on a user's skin, each with an integer op code.
 */
package com.lanlatix.weparty.module.skin.data

enum class UserSkinOpType(val op: Int) {
    // 使用皮肤
    USE(1),

    // 取消使用皮肤
    NO_USE(2)
}
