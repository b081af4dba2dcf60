package gamelistener

import com.lanlatix.frame.game.Converter
import ludolistener.LudoListener

/** Turns the board's events (vibration, sound and the rest) for the room (onGameEvent). */
class OnGameEventListener(private val callback: LudoListener) : Converter<String, Unit>
