/*
 * Returns a new CoupleViewModel for whatever class is asked for; if the caller asked for another
 * type, the unchecked cast fails when the result is used.
 */
package com.lanlatix.weparty.couple.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the couple page's view model. */
class CoupleViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CoupleViewModel() as T
}
