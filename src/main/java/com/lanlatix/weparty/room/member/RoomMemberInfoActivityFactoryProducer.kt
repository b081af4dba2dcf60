/*
 * Returns the host activity's default ViewModel factory. Invoking it while the fragment is not
 * attached to an activity makes requireActivity throw.
 */
package com.lanlatix.weparty.room.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RoomMemberInfoActivityFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
