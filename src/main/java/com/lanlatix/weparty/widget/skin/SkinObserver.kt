/*
 * Wraps a lambda as a LiveData observer of SkinEntity, and wrappers holding the same function
 * compare equal.
 */
package com.lanlatix.weparty.widget.skin

import androidx.lifecycle.Observer

class SkinObserver(
    private val function: (SkinEntity) -> Unit
) : Observer<SkinEntity> {

    override fun onChanged(t: SkinEntity) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is SkinObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
