package com.lanlatix.weparty.profile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.profile.decorate.viewmodel.UserDecorViewModel
import com.lanlatix.weparty.profile.tags.viewmodel.UserTagsViewModel
import profileviewmodel.ProfileExtraViewModel

class ProfileViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: java.lang.Class<T>): T {
        // Only these classes can be built; any other class throws IllegalArgumentException.
        val viewModel: BaseViewModel = when {
            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> ProfileViewModel()
            modelClass.isAssignableFrom(UserDecorViewModel::class.java) -> UserDecorViewModel()
            modelClass.isAssignableFrom(UserTagsViewModel::class.java) -> UserTagsViewModel()
            modelClass.isAssignableFrom(ProfileExtraViewModel::class.java) -> ProfileExtraViewModel()
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
