/*
 * Gives one shared SkinManager, built lazily and thread-safely on the first getSkinManager call.
 */
package com.lanlatix.weparty.skin.manager

private val skinManager = lazy { SkinManager() }

fun getSkinManager() = skinManager.value
