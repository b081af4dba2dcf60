/*
 * Names the file for the Jackaroo game's background music, inside a jackaroo folder.
 */
package com.lanlatix.weparty.module.sound.data

import java.io.File

enum class JackarooSound(val soundName: String){
    BG("jackaroo${File.separator}Music_bgm.mp3"),
}
