package gamelistener

import com.lanlatix.frame.game.Converter
import ludolistener.LudoListener

/** Turns the board's game info messages for the room. */
class OnGameInfoListener(private val callback: LudoListener) : Converter<String, Unit>
