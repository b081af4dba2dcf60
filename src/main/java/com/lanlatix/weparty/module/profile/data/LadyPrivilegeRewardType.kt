/*
 * Lists reward types with long codes; AvatarFrame is code 0.
 */
package com.lanlatix.weparty.module.profile.data

enum class LadyPrivilegeRewardType(val type: Long) {
    AvatarFrame(0)
}
