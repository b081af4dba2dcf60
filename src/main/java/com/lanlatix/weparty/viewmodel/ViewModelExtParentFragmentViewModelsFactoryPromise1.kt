/*
 * Supplies the application-wide AndroidViewModelFactory for a fragment's view models, taking the
 * application from the fragment's activity when invoked. Calling it before the fragment has an
 * activity throws IllegalStateException.
 */
package com.lanlatix.weparty.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelExtParentFragmentViewModelsFactoryPromise1(
    private val fragment: Fragment
) : Function0<ViewModelProvider.AndroidViewModelFactory> {
    override fun invoke(): ViewModelProvider.AndroidViewModelFactory {
        val application = fragment.activity?.application

        if (application == null) {
            throw IllegalStateException("ViewModel can be accessed only when Fragment is attached")
        }
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
}
