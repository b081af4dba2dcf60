/*
 * Pairs a title string resource with a factory that creates its fragment.
 */
package app.ui.pager

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

data class Tab(
    @StringRes
    val titleResId: Int,
    val instance: () -> Fragment
)
