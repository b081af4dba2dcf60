/*
 * Names the file for the domino game's background music, inside a domino folder.
 */
package com.lanlatix.weparty.module.sound.data

import java.io.File

enum class DominoSound(val soundName: String) {
    BG("domino${File.separator}Music_bgm.mp3"),

}
