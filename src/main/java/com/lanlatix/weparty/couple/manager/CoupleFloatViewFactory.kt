/*
 * Factory object that builds and returns a new float view on every call.
 */
package com.lanlatix.weparty.couple.manager

import app.floatview2.FloatViewFactory as CoupleFloatView

internal object CoupleFloatViewFactory : () -> CoupleFloatView {
    override fun invoke(): CoupleFloatView = CoupleFloatView()
}
