package gamelistener

import com.lanlatix.frame.game.Converter
import ludolistener.LudoListener

/** Turns the board's messages for the room's chat and dialogs. */
class OnGameMessageListener(private val callback: LudoListener) : Converter<String, Unit>
