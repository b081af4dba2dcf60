/*
 * Floating item for a network disconnect tip, positioned by its code.
 */
package network

import floatdata.FloatData

class DisconnectTip(val code:Int) : FloatData {
    override fun getPosition() = code

    override fun getType(): String = "network_disconnect_tip"
}
