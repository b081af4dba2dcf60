package com.lanlatix.weparty.room.chat.view

import androidx.lifecycle.ViewModelProvider

/**
 * Makes the chat input's image processor view model (no constructor arguments); the dialog keeps it.
 */
class ImageProgressViewModelFactory : ViewModelProvider.NewInstanceFactory()
