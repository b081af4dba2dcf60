package gamelistener

import com.lanlatix.frame.game.Converter
import ludolistener.LudoListener

/** Turns the board's error messages for the room. */
class OnGameErrorListener(private val callback: LudoListener) : Converter<String, Unit>
