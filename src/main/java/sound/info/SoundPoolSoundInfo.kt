package sound.info

import com.lanlatix.frame.sound.data.SoundLoadStatus
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType

/**
 * A SoundPool sound: its sample id, the state of its asynchronous load, and whether play has been
 * called for it since it loaded.
 */
class SoundPoolSoundInfo(
    fileName: String,
    soundType: SoundType,
    priority: SoundPriority,
    loop: Int
) : SoundInfo(fileName, soundType, priority, loop) {
    var soundId: Int = 0

    var loadState: SoundLoadStatus = SoundLoadStatus.LOADING

    var playCalled: Boolean = false
}
