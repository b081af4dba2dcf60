/*
 * Builds a lazily created view model for a component, taking the store from the given producer.
 * When no factory producer is passed, it falls back to an AndroidViewModelFactory for the
 * activity's application.
 */
package com.lanlatix.frame.mvvm.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.lanlatix.frame.mvvm.view.ViewComponent
import kotlin.reflect.KClass

@MainThread
fun <VM : ViewModel> ViewComponent.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)?
): Lazy<VM> {
    val factoryPromise = factoryProducer ?: {
        // This runs only when ViewModelLazy first needs the factory, so a missing activity fails
        // on first access, not when the lazy is built.
        val application = activity2?.application ?: throw IllegalStateException("ViewModel can be accessed only when Fragment is attached")
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise)
}
