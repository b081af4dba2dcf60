/*
 * Lists lucky game levels 0 to 6, each holding its matching int.
 */
package com.lanlatix.weparty.module.level.data

enum class LuckyGameLevel(val value: Int) { LEVEL_0(0),LEVEL_1(1),LEVEL_2(2),LEVEL_3(3),LEVEL_4(4),LEVEL_5(5),LEVEL_6(6) }
