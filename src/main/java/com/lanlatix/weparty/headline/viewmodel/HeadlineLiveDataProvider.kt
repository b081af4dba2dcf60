package com.lanlatix.weparty.headline.viewmodel

import com.lanlatix.frame.mvvm.livedata.EventLiveData
import headlinedata.HeadlineNotify

/** The headlines the runway shows, one event each. */
interface HeadlineLiveDataProvider {
    val headlineLiveData: EventLiveData<HeadlineNotify>
}
