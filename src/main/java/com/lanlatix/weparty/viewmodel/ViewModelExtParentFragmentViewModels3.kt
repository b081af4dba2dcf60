/*
 * Starts from a fragment and returns its matching ancestor fragment, else its activity. The
 * activity must be attached, or a NullPointerException is thrown.
 */
package com.lanlatix.weparty.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelExtParentFragmentViewModels3(
    private val fragment: Fragment,
    private val parentFragmentClass: Class<out Fragment>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = fragment.findParentFragment(parentFragmentClass) ?: fragment.activity!!
}
