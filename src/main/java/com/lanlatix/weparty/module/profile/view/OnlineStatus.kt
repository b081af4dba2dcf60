/*
 * Two-state presence flag for a user, either online or offline.
 */
package com.lanlatix.weparty.module.profile.view

enum class OnlineStatus {
    ONLINE, // 在线
    OFFLINE, // 離線
}
