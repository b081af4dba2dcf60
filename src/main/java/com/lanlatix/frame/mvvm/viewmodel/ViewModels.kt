package com.lanlatix.frame.mvvm.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.mvvm.view.ViewComponent

/**
 * A view model of the component's host, made on first use: by default from the Fragment's store when the host is
 * a Fragment, else the Activity's.
 */
@MainThread
inline fun <reified VM : ViewModel> ViewComponent.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { fragment ?: activity!! },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(VM::class, { ownerProducer().viewModelStore }, factoryProducer)

/** A view model of the host's Activity, made on first use. */
@MainThread
inline fun <reified VM : ViewModel> ViewComponent.activityViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(VM::class, { activity!!.viewModelStore }, factoryProducer)
