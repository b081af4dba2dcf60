package com.lanlatix.weparty.headline.viewmodel

import androidx.lifecycle.ViewModelProvider

/** Makes the headline fragment's HeadlineViewModel. */
class HeadlineViewModelFactory : ViewModelProvider.NewInstanceFactory()
