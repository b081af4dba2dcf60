/*
 * Pairs the polyline and quadratic-curve paths generated for one falling gift.
 */
package com.lanlatix.weparty.module.gift.view

import android.graphics.Path

data class FallingPath(val linearPath: Path, val bezierPath: Path)
