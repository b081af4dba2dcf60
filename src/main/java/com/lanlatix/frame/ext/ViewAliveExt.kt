package com.lanlatix.frame.ext

import androidx.fragment.app.Fragment

/**
 * Whether the fragment is added and its view still stands (not yet destroyed).
 */
fun Fragment.isViewAlive(): Boolean = isAdded && view != null
