/*
 * Exposes one shared game hub repository, built lazily on first access.
 */
package com.lanlatix.weparty.module.game.gamehub

val gameHubManager: GameHubRepository by lazy {  GameHubManager() }
