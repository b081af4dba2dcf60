package gamelistener

import com.lanlatix.frame.game.Converter
import ludolistener.LudoListener

/** Turns the board's mode messages; the mode of the latest start is read through getMode. */
class OnModeListener(private val callback: LudoListener, private val getMode: () -> String?) : Converter<String, Unit>
