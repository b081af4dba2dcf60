package com.lanlatix.weparty.room.viewmodel

import androidx.lifecycle.ViewModelProvider

/**
 * Builds the room's view models. Each of them has a no-argument constructor, so a new instance
 * of the asked class is made; the owner (activity or fragment) keeps it.
 */
class RoomViewModelFactory : ViewModelProvider.NewInstanceFactory()
