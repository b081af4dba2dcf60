/*
 * Lazily creates one shared RouletteManager, exposed by a property and a getter.
 */
package com.lanlatix.weparty.game.roulette.manager

@get:JvmName("rouletteManagerValue")
val rouletteManager: RouletteManagerApi by lazy { RouletteManager() }

fun getRouletteManager(): RouletteManagerApi = rouletteManager
