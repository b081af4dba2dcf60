package gamelistener

import com.lanlatix.frame.game.Converter
import ludolistener.LudoListener

/** Turns the board's status messages for the room; the board's "inited" status calls onInited. */
class OnGameStatusListener(private val callback: LudoListener, private val onInited: () -> Unit) : Converter<String, Unit>
