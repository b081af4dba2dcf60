/*
 * Maps integer music entrance codes to enum constants; the lookup returns null for any code with
 * no matching constant.
 */
package com.lanlatix.weparty.music.data

// 音乐入口  0：聊天页面更多功能弹窗  1：俱乐部音乐蛋
enum class MusicEntrance(val entrance: Int) {
    CHAT_MORE_FUNCTION(0),
    CLUB_MUSIC_COMP(1);

    companion object {
        @JvmStatic
        fun getEntranceBy(entrance: Int): MusicEntrance? = entries.firstOrNull { it.entrance == entrance }
    }
}
