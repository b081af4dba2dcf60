package com.lanlatix.weparty.brilelio.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel

/** The page the treasure dialog shows (0 today's treasure, 1 my treasure), shared by the dialog and its pages. */
class BrileLioDialogViewModel : BaseViewModel() {

    val tabLiveData = MutableLiveData(0)

    fun selectTab(index: Int) {
        tabLiveData.value = index
    }
}
