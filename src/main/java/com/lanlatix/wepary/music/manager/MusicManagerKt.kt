/*
 * Holds one MusicManager, built on the first getMusicManager call; lazy's default mode
 * synchronizes that creation.
 */
@file:JvmName("MusicManagerKt")

package com.lanlatix.wepary.music.manager

private val musicManager = lazy { MusicManager() }

fun getMusicManager(): IMusicManager = musicManager.value
