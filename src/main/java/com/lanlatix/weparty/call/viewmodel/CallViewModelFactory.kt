package com.lanlatix.weparty.call.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.call.match.viewmodel.CallMatchViewModel

/**
 * Builds the call part's view models with their no-argument constructors; any other class is refused.
 */
class CallViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(CallMatchViewModel::class.java) -> CallMatchViewModel() as T
            modelClass.isAssignableFrom(CallViewModel::class.java) -> CallViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
