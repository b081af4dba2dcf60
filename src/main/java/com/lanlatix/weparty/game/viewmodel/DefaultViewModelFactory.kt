package com.lanlatix.weparty.game.viewmodel

import androidx.lifecycle.ViewModelProvider

/**
 * Builds the game screens' view models. Each of them has a no-argument constructor, so a new
 * instance of the asked class is made; the owner (activity or fragment) keeps it.
 */
class DefaultViewModelFactory : ViewModelProvider.NewInstanceFactory()
