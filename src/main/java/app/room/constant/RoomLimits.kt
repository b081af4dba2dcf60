/*
 * Holds four top-level Int constants, each the intToIntPx result of a fixed literal.
 */
package app.room.constant

import viewext.intToIntPx

val limitFirst = 45.intToIntPx()
val limitSecond = 80.intToIntPx()
val limitThird = 55.intToIntPx()
val limitFourth = 58.intToIntPx()
