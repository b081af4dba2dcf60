package chatmatch

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.profile.data.Gender
import resource.Resource

/** What the chat match screens ask of ChatMatchViewModel. */
interface ChatMatchActions {
    fun fetchChatMatchConfig()

    fun cancelMatching()

    fun updateGender(gender: Gender)

    fun fetchRemainMatchTimes()

    fun startMatching(): LiveData<Resource<Any>>
}
