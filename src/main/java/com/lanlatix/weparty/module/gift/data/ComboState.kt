/*
 * Maps combo ability to an int flag; findByCombo returns the matching state, or null for values
 * other than 1 and 0.
 */
package com.lanlatix.weparty.module.gift.data

enum class ComboState(val combo: Int) {
    CanCombo(1),
    NoCombo(0);

    companion object {
        fun findByCombo(combo: Int): ComboState? {
            ComboState.values().reversed().forEach {
                if (it.combo == combo) return it
            }
            return null
        }
    }
}
