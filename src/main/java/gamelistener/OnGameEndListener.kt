package gamelistener

import com.lanlatix.frame.game.Converter
import ludolistener.LudoListener

/** Turns the board's game end message for the room (endGame). */
class OnGameEndListener(private val callback: LudoListener) : Converter<String, Unit>
