package com.lanlatix.weparty.message.match.viewmodel

import androidx.lifecycle.LiveData
import chat.match.ChatMatchConfig
import com.lanlatix.weparty.profile.data.Gender
import listener.ChatMatchListener
import matchdata.ChatSessionEntity
import resource.Resource

/** What the chat match screens read from ChatMatchViewModel; the manager posts the matches left through it. */
interface ChatMatchDataSource : ChatMatchListener {
    val remainMatchTimes: LiveData<Int>

    val matchResult: LiveData<Resource<ChatSessionEntity>>

    val matchConfig: LiveData<Resource<ChatMatchConfig>>

    var gender: Gender
}
