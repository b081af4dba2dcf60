/*
 * Ignores modelClass and returns a new PartyViewModel on each call, cast unchecked to the asked
 * type.
 */
package com.lanlatix.weparty.party.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the party screens' [PartyViewModel]. */
class PartyViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PartyViewModel() as T
}
