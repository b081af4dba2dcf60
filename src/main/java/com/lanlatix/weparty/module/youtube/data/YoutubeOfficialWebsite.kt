/*
 * Keeps the external video site's entry page address as a constant.
 */
package com.lanlatix.weparty.module.youtube.data

enum class YoutubeOfficialWebsite(val url: String) {
    VIDEO("https://m.youtube.com/feed/explore")
}
