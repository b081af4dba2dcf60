package listener

import charmpk.MicCharmPkInfo
import com.lanlatix.weparty.module.game.data.MicCharmPKResult

/** Told when a room's mic charm PK starts, when its diamonds change, and its ranking when it ends. */
interface MicCharmPKListener {
    fun onStart(info: MicCharmPkInfo)

    fun onDiamondsChanged(diamonds: Map<Long, Long>)

    fun onFinished(results: ArrayList<MicCharmPKResult>)
}
