package com.lanlatix.frame.util

import android.view.View

/** The view's position on the screen: [x, y]. */
fun View.getLocation(): IntArray = ViewHitUtil.getLocationOnScreen(this)
