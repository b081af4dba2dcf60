/*
 * Supplies the ViewModelStoreOwner for view models shared with an ancestor fragment. It returns
 * the nearest ancestor of component.fragment whose class is parentFragmentClass, otherwise
 * component.activity2, and throws if that is null.
 */
package com.lanlatix.weparty.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.mvvm.view.ViewComponent

class ViewModelExtParentFragmentViewModels1(
    private val component: ViewComponent,
    private val parentFragmentClass: Class<out Fragment>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        val parentFragment = component.fragment?.findParentFragment(parentFragmentClass)
        if (parentFragment != null) {
            return parentFragment
        }
        return component.activity2!!
    }
}
