package com.lanlatix.weparty.module.sound.data

import java.io.File

enum class UnoSound(val soundName: String) {
    /**
     * The file name sits under an "uno" folder, joined with the platform path separator.
     */
    BG("uno${File.separator}bg.mp3"),
}
