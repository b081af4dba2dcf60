/*
 * Maps level kinds to int codes; only the room level (4) exists.
 */
package com.lanlatix.weparty.module.level.data

enum class LevelType(val value: Int) { LEVEL_ROOM(4) }
