/*
 * Singleton producer that builds a new ProfileViewModelFactory on each call.
 */
package com.lanlatix.weparty.profile.me

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory

internal object ProfileViewModelInitializer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ProfileViewModelFactory()
}
