@file:JvmName("FollowModuleViewModels")

package com.lanlatix.weparty.follow

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2
import com.lanlatix.weparty.follow.viewmodel.FollowViewModelFactory
import com.lanlatix.weparty.module.follow.FollowModule

/** The screen's follow view model, as the follow module hands it out. */
fun FollowModule.viewModelOf(owner: ViewModelStoreOwner): FollowViewModel2 =
    ViewModelProvider(owner, FollowViewModelFactory())[FollowViewModel::class.java]
