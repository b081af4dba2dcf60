/*
 * Builds the settings view models for ViewModelProvider, choosing one of three known types and
 * rejecting any other requested class.
 */
package com.lanlatix.weparty.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.setting.viewmodel.ChangeRegionViewModel
import com.lanlatix.weparty.setting.viewmodel.FeedbackViewModel
import com.lanlatix.weparty.setting.viewmodel.SettingViewModel

class SettingViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: java.lang.Class<T>): T {
        // isAssignableFrom also matches a supertype of a candidate, so branch order decides and a
        // shared supertype gets FeedbackViewModel.
        val viewModel: BaseViewModel = when {
            modelClass.isAssignableFrom(FeedbackViewModel::class.java) -> FeedbackViewModel()
            modelClass.isAssignableFrom(SettingViewModel::class.java) -> SettingViewModel()
            modelClass.isAssignableFrom(ChangeRegionViewModel::class.java) -> ChangeRegionViewModel()
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        // The matching branch ensures modelClass accepts the created instance.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
