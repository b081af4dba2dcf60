/*
 * Lists reward reasons with their string keys; FANS maps to fans.
 */
package com.lanlatix.weparty.module.profile.data

enum class LadyPrivilegeRewardReason(val type: String) {

    FANS("fans")
}
