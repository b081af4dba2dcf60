/*
 * Music entrances keyed by an integer code.
 */
package com.lanlatix.weparty.module.music.data

enum class MusicEntrance(val entrance: Int) {
    CHAT_MORE_FUNCTION(0), CLUB_MUSIC_COMP(1);

    companion object {

        @JvmStatic
        fun getEntranceBy(value: Int): MusicEntrance? {
            for (feature in values()) {
                if (feature.entrance == value) {
                    return feature;
                }
            }
            return null;
        }
    }
}
