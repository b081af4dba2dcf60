package com.lanlatix.weparty.pk.data

/**
 * The side a mic seat takes in a room PK: red, blue, or neither (no PK).
 */
enum class PKTeam {
    Red, Blue, Neither
}
