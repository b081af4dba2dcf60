package sound.info

import com.lanlatix.frame.sound.data.PlayStatus
import com.lanlatix.frame.sound.data.SoundPriority
import com.lanlatix.frame.sound.data.SoundType

/**
 * One sound a player tracks by file name: how it was asked to play, the path it was loaded from,
 * the stream the backend returned for it and its play status (STOP until it is played).
 */
open class SoundInfo(
    val fileName: String,
    val soundType: SoundType,
    val priority: SoundPriority,
    val loop: Int
) {
    var filePath: String = ""

    var streamId: Int = 0

    var playStatus: PlayStatus = PlayStatus.STOP
        private set

    fun updatePlayStatus(status: PlayStatus) {
        playStatus = status
    }

    override fun toString(): String {
        return "SoundInfo(fileName='$fileName', soundType=$soundType, priority=$priority, loop=$loop, " +
            "streamId=$streamId, playStatus=$playStatus)"
    }
}
