/*
 * Names the file for the okey101 game's background music, inside an okey101 folder.
 */
package com.lanlatix.weparty.module.sound.data

import java.io.File

enum class Okey101Sound(val soundName: String) {
    BG("okey101${File.separator}bgm.mp3"),
}
