package com.lanlatix.weparty.message.match.viewmodel

import androidx.lifecycle.LiveData

/**
 * The chat match view model as MessageDynamicModule.chatMatchViewModel(owner) hands it to other screens
 * (the room's play center): the matches left today. Written from the room caller.
 */
interface ChatMatchViewModelApi {
    fun getRemainMatchCount(): LiveData<Int>
}
