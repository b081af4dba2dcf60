/*
 * Integer codes for the scenes in which an emotion is sent.
 */
package com.lanlatix.weparty.module.room.data

enum class SendEmotionScene(val scene: Int) {
    UNKNOWN(-1), MIC(0), ROOM_CHAT(1), COCOS_GAME(2), SESSION_DETAIL(3), GAME_PRANK(7);

    companion object {
        /**
         * Linear search where any unmatched code, such as 5, falls back to UNKNOWN.
         */
        fun fromScene(scene: Int): SendEmotionScene = values().find { it.scene == scene } ?: UNKNOWN
    }
}
