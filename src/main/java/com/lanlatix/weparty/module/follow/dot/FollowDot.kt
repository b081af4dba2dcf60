/*
 * Exposes one shared FansDot, created on first access, which is also when its load starts.
 */
package com.lanlatix.weparty.module.follow.dot

val fansDot: FansDot by lazy {
    FansDot()
}
