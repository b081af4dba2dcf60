/*
 * Extension functions give ProfileManager and ProfileModule the view models of a screen through
 * ViewModelProvider, so repeated calls with the same owner return the same instance. JvmName lets
 * Java call them on class ProfileManagerViewModels. provideProfileViewModel gives null for an
 * owner that holds no view model store.
 */
@file:JvmName("ProfileManagerViewModels")

package com.lanlatix.weparty.profile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.profile.decorate.viewmodel.UserDecorViewModel
import com.lanlatix.weparty.profile.viewmodel.IProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel

/** ProfileManager's view models of a screen. */
fun ProfileManager.getProfileViewModel(owner: ViewModelStoreOwner): ProfileViewModel =
    ViewModelProvider(owner)[ProfileViewModel::class.java]
/**
 * Other names for getProfileViewModel; each returns the same instance for the same owner.
 */
fun ProfileManager.profileViewModel(owner: ViewModelStoreOwner): ProfileViewModel = getProfileViewModel(owner)
fun ProfileManager.profileViewModelOf(owner: ViewModelStoreOwner): ProfileViewModel = getProfileViewModel(owner)
fun ProfileManager.viewModelOf(owner: ViewModelStoreOwner): ProfileViewModel = getProfileViewModel(owner)

/**
 * Scoped to the activity, so fragments passing their activity share one decor view model.
 */
fun ProfileManager.getUserDecorViewModel(activity: FragmentActivity): UserDecorViewModel =
    ViewModelProvider(activity)[UserDecorViewModel::class.java]

/** The screen's profile view model, when the owner keeps view models (the room components' form). */
fun ProfileManager.provideProfileViewModel(owner: LifecycleOwner): ProfileViewModel? =
    (owner as? ViewModelStoreOwner)?.let { getProfileViewModel(it) }

/** The screen's profile view model (the profile module's form). */
internal fun ProfileModule.getProfileViewModel(owner: ViewModelStoreOwner): IProfileViewModel =
    ViewModelProvider(owner)[ProfileViewModel::class.java]
