/*
 * Private function object whose each call returns the application-wide AndroidViewModelFactory
 * built from AppUtil.application.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.frame.util.AppUtil

private object ViewModelFactoryPromise : () -> ViewModelProvider.AndroidViewModelFactory {
    override fun invoke(): ViewModelProvider.AndroidViewModelFactory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(AppUtil.application)
    }
}
