package com.lanlatix.weparty.message.match.viewmodel

import androidx.lifecycle.LiveData
import resource.Resource

/**
 * The chat match view model as MessageDynamicModule.chatMatchViewModel(owner) hands it to other screens
 * (the room's play center): the matches left today. Written from the room caller.
 */
interface ChatMatchViewModelApi {
    fun getRemainMatchCount(): LiveData<Int>

    /** The room list's chat match card (all-countries tab): asks again whether matching is on. */
    fun refreshChatMatch()

    /** Whether matching is on and the matches left, for the room list's chat match card. */
    val matchStatusLiveData: LiveData<Resource<ChatMatchStatus>>?
}

/** Whether chat matching is on for the user and how many matches are left today. */
data class ChatMatchStatus(val enabled: Boolean, val leftTimes: Int)
