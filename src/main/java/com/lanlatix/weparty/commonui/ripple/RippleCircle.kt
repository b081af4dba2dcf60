/*
 * Holds one ring's current radius and alpha, both changed on every frame.
 */
package com.lanlatix.weparty.commonui.ripple

data class RippleCircle(var radius: Float, var alpha: Int)
