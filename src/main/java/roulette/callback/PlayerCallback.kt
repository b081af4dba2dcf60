/*
 * Listener whose time hooks do nothing and whose skipping is off unless overridden.
 */
package roulette.callback

interface PlayerCallback {

    fun canSkip(): Boolean {
        return false
    }

    fun onTimeUpdate(time: Long) {

    }

    fun onTimeout(time: Long) {
    }
}
