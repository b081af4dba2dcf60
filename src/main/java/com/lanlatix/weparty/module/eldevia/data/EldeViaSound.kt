/*
 * Maps each game sound effect to the audio file name stored in soundName.
 */
package com.lanlatix.weparty.module.eldevia.data

enum class EldeViaSound(val soundName: String) {
    START_GAME_COUNT_DOWN("mic_grab_count_down.mp3"),
    BUTTON ("mic_grab_button_click.mp3"),
    EVALUATE_SUCCESS("mic_grab_evaluate_success.mp3"),
    EVALUATE_FAIL("mic_grab_evaluate_fail.mp3"),
}
