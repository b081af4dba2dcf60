/*
 * Checks whether a Fragment still has a usable view and view lifecycle before code touches it.
 */
package com.lanlatix.frame.ext

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

val Fragment.isFragmentActive: Boolean
    get() = isAdded && view != null && isDetached.not() && context != null

val Fragment.isViewBindingValid: Boolean
    get() {
        // An inactive fragment that still holds a view is rejected; with no view,
        // viewLifecycleOwner throws and the exception is caught.
        if (isFragmentActive.not() && view != null) return false
        var valid = false
        try {
            // INITIALIZED is the lowest state apart from DESTROYED, so this is false only once the
            // view lifecycle is destroyed.
            valid = this.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)
        } catch (e: Exception) {
            Log.e("Fragment", "isViewBindingValid return false, for ${e.message}")
        }
        return valid
    }
