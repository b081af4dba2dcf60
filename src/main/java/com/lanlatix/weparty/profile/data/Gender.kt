/*
 * Maps the integer gender code onto an enum.
 */
package com.lanlatix.weparty.profile.data

enum class Gender(val gender: Int) {
    NO_INIT(-1),
    FEMALE(0),
    MALE(1);

    companion object {
        /**
         * Only 0 and 1 are recognised, so -1, 2 and any other value become NO_INIT.
         */
        fun fromValue(value: Int): Gender {
            return when (value) {
                FEMALE.gender -> FEMALE
                MALE.gender -> MALE
                else -> NO_INIT
            }
        }
    }
}
