/*
 * Holds one PlayCenterManager, built lazily on first access and shared app-wide.
 */
package com.lanlatix.weparty.room.playcenter.manager

/**
 * Renaming the getter avoids a JVM signature clash with getPlayCenterManager() below.
 */
@get:JvmName("playCenterManagerValue")
val playCenterManager: PlayCenterManager by lazy { PlayCenterManager() }

fun getPlayCenterManager() = playCenterManager
