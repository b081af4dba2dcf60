package com.lanlatix.wepary.music.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel

/** The music dialog's own state: the tab its pages ask it to show. */
class MusicDialogViewModel : BaseViewModel() {

    private val tabIndex = MutableLiveData<Int>()

    val tabIndexLiveData: LiveData<Int> = tabIndex

    /** Asks the dialog to show the tab the songs are added from. */
    fun addSongs(tab: Int) {
        setLiveValue(tabIndex, tab)
    }
}
