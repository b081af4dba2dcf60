/*
 * Supplies the component's activity view model store as a function; it throws when activity2 is
 * null.
 */
package com.lanlatix.frame.mvvm.viewmodel

import androidx.lifecycle.ViewModelStore
import com.lanlatix.frame.mvvm.view.ViewComponent

class ActivityViewModelsStoreProducer(
    private val component: ViewComponent
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return component.activity2!!.viewModelStore
    }
}
