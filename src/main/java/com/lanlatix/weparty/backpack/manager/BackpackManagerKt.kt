/*
 * Keeps one lazily built BackpackManager and hands it out as BackpackService.
 */
package com.lanlatix.weparty.backpack.manager

private val backpackManager: Lazy<BackpackManager> = lazy { BackpackManager() }

fun getBackpackManager(): BackpackService = backpackManager.value
