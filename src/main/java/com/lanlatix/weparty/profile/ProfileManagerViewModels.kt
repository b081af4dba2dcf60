@file:JvmName("ProfileManagerViewModels")

package com.lanlatix.weparty.profile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.profile.decorate.viewmodel.UserDecorViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel

/** ProfileManager's view models of a screen. */
fun ProfileManager.getProfileViewModel(owner: ViewModelStoreOwner): ProfileViewModel =
    ViewModelProvider(owner)[ProfileViewModel::class.java]
fun ProfileManager.profileViewModel(owner: ViewModelStoreOwner): ProfileViewModel = getProfileViewModel(owner)
fun ProfileManager.profileViewModelOf(owner: ViewModelStoreOwner): ProfileViewModel = getProfileViewModel(owner)
fun ProfileManager.viewModelOf(owner: ViewModelStoreOwner): ProfileViewModel = getProfileViewModel(owner)

fun ProfileManager.getUserDecorViewModel(activity: FragmentActivity): UserDecorViewModel =
    ViewModelProvider(activity)[UserDecorViewModel::class.java]
