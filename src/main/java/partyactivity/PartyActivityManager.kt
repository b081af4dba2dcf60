package partyactivity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The party activity of the room the user is in, as the room page shows it (one view model per activity). */
object PartyActivityManager {
    fun getPartyActivityViewModel(activity: FragmentActivity?): PartyActivityViewModel? =
        activity?.let { ViewModelProvider(it)[PartyActivityViewModel::class.java] }
}
