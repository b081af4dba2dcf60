/*
 * Pairs each share channel with a target package and a request code.
 */
package com.lanlatix.frame.share.data

enum class ShareChannel(val channelName: String, val packageName: String, val requestCode: Int) {
    FB("facebook", "com.facebook.katana", 0),
    WHATSAPP("whatsapp", "com.whatsapp", 3001),
    VK("vkontakte", "com.vkontakte.android", 3002),
    SYSTEM("system", "", 3003);

    companion object {
        @JvmStatic
        fun getChannelByRequestCode(requestCode: Int): ShareChannel? {
            // First entry with that code, or null if none matches. Code 0 gives FB.
            return entries.firstOrNull { it.requestCode == requestCode }
        }
    }
}
