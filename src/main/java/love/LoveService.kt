package love

import com.lanlatix.weparty.module.sound.data.Sound
import com.lanlatix.weparty.sound.manager.soundManager

/**
 * The love store's own behaviour.
 */
object LoveService {

    val Defaults: LoveService get() = this

    /** The love store plays its sound (Sound.LOVE_STORE) each time it shows. */
    fun onLoveStoreResume() {
        soundManager.playSound(Sound.LOVE_STORE)
    }
}
