/*
 * Builds the level screens' view models on request from a ViewModelProvider. Only three classes
 * are known; any other requested class throws.
 */
package com.lanlatix.weparty.level.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel

class LevelViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: java.lang.Class<T>): T {
        // Only these classes can be built; any other class throws IllegalArgumentException.
        val viewModel: BaseViewModel = when {
            // The branches are tried in order and the first match wins. A request for
            // BaseViewModel matches LevelViewModel first, because each of the three classes is a
            // BaseViewModel.
            modelClass.isAssignableFrom(LevelViewModel::class.java) -> LevelViewModel()
            modelClass.isAssignableFrom(UpgradeLevelHistoryViewModel::class.java) -> UpgradeLevelHistoryViewModel()
            modelClass.isAssignableFrom(LevelIntroViewModel::class.java) -> LevelIntroViewModel()
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        // The when has already checked that the built object's class is modelClass or a subtype of
        // it, so this cast cannot fail.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
