package ludogame

/** The board asks for a vibration: its value is a VibrateType duration (LONG, SHORT) or, otherwise, milliseconds. */
class StoreTabBinding(private val vibrateValue: Int) : GameEvent() {
    fun getVibrateValue(): Int = vibrateValue
}
