package listener

import charmpk.MicCharmPkInfo
import com.lanlatix.weparty.module.game.data.MicCharmPKResult

/** Told when a room's mic charm PK starts, when its diamonds change, and its ranking when it ends. */
interface MicCharmPKListener {
    fun onPkInfoUpdate(info: MicCharmPkInfo)

    fun onDiamondsUpdate(userDiamonds: Map<Long, Long>)

    fun onResultsUpdate(results: ArrayList<MicCharmPKResult>)

    /** The names MicCharmPKManager tells them under: the same events. */
    fun onStart(info: MicCharmPkInfo) = onPkInfoUpdate(info)

    fun onDiamondsChanged(diamonds: Map<Long, Long>) = onDiamondsUpdate(diamonds)

    fun onFinished(results: ArrayList<MicCharmPKResult>) = onResultsUpdate(results)
}
