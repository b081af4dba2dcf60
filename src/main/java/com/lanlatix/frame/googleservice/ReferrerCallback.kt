/*
 * Single-method callback whose onFinished takes no arguments and returns nothing.
 */
package com.lanlatix.frame.googleservice

interface ReferrerCallback {
    fun onFinished()
}
