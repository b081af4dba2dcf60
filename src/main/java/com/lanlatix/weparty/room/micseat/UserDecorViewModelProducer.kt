package com.lanlatix.weparty.room.micseat

import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getUserDecorViewModel
import com.lanlatix.weparty.profile.viewmodel.UserDecorViewModel2

/**
 * Produces the user decor view model bound to the template's activity.
 */
internal class UserDecorViewModelProducer(private val template: BaseSeatsTemplate<*, *>): Function0<UserDecorViewModel2> {
    /**
     * The activity is read when invoked, not when this producer is constructed.
     */
    override fun invoke(): UserDecorViewModel2 = ProfileManager.getUserDecorViewModel(template.requireActivity())
}
