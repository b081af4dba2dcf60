/*
 * Builds unique, fixed-width string ids from one shared counter.
 */
package app.effect.base

import java.util.Locale

object IdGenerator {
    private var counter = 0

    @Synchronized
    fun nextId(): String {
        // Zero-pads to ten digits, so counter 7 yields "0000000007".
        return String.format(Locale.ENGLISH, "%010d", counter++)
    }

    fun nextMaxId(): String {
        return "${'z'.toString().repeat(10)}${nextId()}"
    }

    fun nextMinId(): String {
        return "${'0'.toString().repeat(10)}${nextId()}"
    }
}
