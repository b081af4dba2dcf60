/*
 * Lists share sources, each tied to a string key, and looks a source up by that key.
 */
package com.lanlatix.weparty.share.data

enum class ShareLinkSource(val source: String) {
    RoomShare("room_share"),
    UserInvite("user_invite"),
    ActivityShare("source_activity"),
    MedalShare("medal_share"),
    BigSupportInvite("big_support_invite");

    companion object {
        @JvmStatic
        fun getShareLink(source: String): ShareLinkSource? {
            // Exact, case-sensitive match, so "Room_Share" returns null.
            ShareLinkSource.values().forEach {
                if (it.source == source) return it
            }
            return null
        }
    }
}
