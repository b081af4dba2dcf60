/*
 * Lazily creates one shared FansDot the first time it is accessed.
 */
package com.lanlatix.weparty.follow.dot

internal val fansDot by lazy { FansDot() }
