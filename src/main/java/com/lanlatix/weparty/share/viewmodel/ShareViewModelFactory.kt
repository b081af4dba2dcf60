/*
 * Lets ViewModelProvider build the share view model.
 */
package com.lanlatix.weparty.share.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the share view model. */
class ShareViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; every request yields a ShareViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ShareViewModel() as T
}
