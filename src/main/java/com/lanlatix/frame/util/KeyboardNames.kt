package com.lanlatix.frame.util

import android.view.View
import keyboard.KeyboardUtil

/*
 * The keyboard helpers of KeyboardUtil under the names their callers use.
 */

fun View.hideKeyboard() = KeyboardUtil.hideKeyboard(this)

fun View.showKeyboard() = KeyboardUtil.showKeyboard(this)
