/*
 * Chooses the view model with isAssignableFrom in a fixed order. A request for a supertype, such
 * as ViewModel itself, matches the first branch and gets a GiftViewModel.
 */
package com.lanlatix.weparty.gift.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.gift.treasure.viewmodel.TreasureGiftViewModel

/**
 * Builds this part's view models, each with its no-argument constructor; any other class is refused.
 */
class GiftViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * The casts to T are unchecked, but they hold because each branch runs only when T is a
     * supertype of the class it builds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(GiftViewModel::class.java) -> GiftViewModel() as T
            modelClass.isAssignableFrom(GiftPanelViewModel::class.java) -> GiftPanelViewModel() as T
            modelClass.isAssignableFrom(TreasureGiftViewModel::class.java) -> TreasureGiftViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
