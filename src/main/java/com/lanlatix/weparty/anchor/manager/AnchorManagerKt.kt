/*
 * Hands out one lazily created AnchorManager to every caller.
 */
package com.lanlatix.weparty.anchor.manager

private val anchorManagerLazy = lazy { AnchorManager() }

fun getAnchorManager(): IAnchorManager = anchorManagerLazy.value
