/*
 * Base type for rows in a diffed list; its defaults report every pair as different and return an
 * empty change payload.
 */
package app.diff

import android.os.Bundle

sealed class DiffItem {

    open fun areItemsTheSame(newItem: DiffItem): Boolean {
        return false
    }

    open fun areContentsTheSame(newItem: DiffItem): Boolean {
        return false
    }

    open fun getChangePayload(newItem: DiffItem): Bundle {
        return Bundle()
    }
}
