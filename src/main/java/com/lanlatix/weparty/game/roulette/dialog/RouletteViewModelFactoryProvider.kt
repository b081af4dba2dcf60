/*
 * Creates a new DefaultViewModelFactory on every call, for use as a view model factory producer.
 */
package com.lanlatix.weparty.game.roulette.dialog

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory

internal object RouletteViewModelFactoryProvider: () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = DefaultViewModelFactory()
}
