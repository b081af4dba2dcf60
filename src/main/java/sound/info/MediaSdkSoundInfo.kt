package sound.info

import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType

/**
 * A sound played as an effect of the media SDK; its stream id is the SDK's effect id.
 */
class MediaSdkSoundInfo(
    fileName: String,
    soundType: SoundType,
    priority: SoundPriority,
    loop: Int
) : SoundInfo(fileName, soundType, priority, loop)
