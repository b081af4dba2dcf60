package com.lanlatix.weparty.widget.skin

/**
 * One style store, shared by all callers and built once on first read through a synchronized lazy.
 */
val skinStyleObserveData by lazy { SkinStyleStore() }
