package listener

import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo

/** Told when the room's Ludo game info changes and when the Ludo entrance is shown or hidden. */
interface LudoListener {
    fun postGameInfo(info: LudoGameInfo?)

    fun onLudoEntranceChanged(isShow: Boolean) {}
}
