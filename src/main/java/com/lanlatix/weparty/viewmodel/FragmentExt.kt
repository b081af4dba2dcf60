/*
 * Walks up the parentFragment chain and returns the first ancestor whose class exactly equals
 * parentClass, not a subclass. It returns null when a fragment is unattached, detached or
 * contextless, or when none matches.
 */
package com.lanlatix.weparty.viewmodel

import androidx.fragment.app.Fragment

fun <T : Fragment> Fragment.findParentFragment(parentClass: Class<T>): Fragment? {
    return if (!isAdded || isDetached || context == null) {
        null
    } else {
        val parentFragment = this.parentFragment ?: return null
        if (parentFragment.javaClass == parentClass) {
            parentFragment
        } else {
            parentFragment.findParentFragment(parentClass)
        }
    }
}
