/*
 * Maps activity kinds to integer codes; the game activity uses code 3.
 */
package com.lanlatix.weparty.module.game.data

enum class ActivityType(val type: Int) {
    TYPE_GAME(3)
}
