package floatconfig

import floatdata.FloatData

/**
 * The float data of the minimized room (type minimize_room): FloatViewFactory makes the minimized room view from it.
 * windowMode: 1 = system window, 2 = application window.
 */
class FloatViewConfig(private val windowMode: Int) : FloatData {

    override fun getType(): String = "minimize_room"

    override fun getPosition(): Int = 0

    override fun getWindowMode(): Int = windowMode
}
