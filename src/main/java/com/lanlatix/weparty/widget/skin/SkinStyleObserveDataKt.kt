package com.lanlatix.weparty.widget.skin

import app.common.lazyNone

/**
 * One style store, shared by all callers and built on first read through lazyNone.
 */
val skinStyleObserveData by lazyNone { SkinStyleStore() }
