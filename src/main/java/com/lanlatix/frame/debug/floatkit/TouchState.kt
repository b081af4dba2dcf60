/*
 * Two touch states for a float view, each with an integer code.
 */
package com.lanlatix.frame.debug.floatkit

internal enum class TouchState(val state: Int) {
  STATE_MOVE(0),
  STATE_STOP(1),
}
