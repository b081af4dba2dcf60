/*
 * Maps gender integers to enum values, with NO_INIT as the fallback.
 */
package com.lanlatix.weparty.module.profile.data

enum class Gender(val gender: Int) {
    NO_INIT(-1),
    FEMALE(0),
    MALE(1);

    companion object{

        /**
         * Null, -1 or any unknown value yields NO_INIT; for example, 7 gives NO_INIT.
         */
        fun fromValue(integer: Int?): Gender {
            return when (integer) {
                FEMALE.gender -> FEMALE
                MALE.gender -> MALE
                else -> NO_INIT
            }
        }
    }
}
