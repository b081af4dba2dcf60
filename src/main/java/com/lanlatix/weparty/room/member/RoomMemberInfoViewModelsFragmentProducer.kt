/*
 * Returns the fragment it was constructed with on every call.
 */
package com.lanlatix.weparty.room.member

import androidx.fragment.app.Fragment

class RoomMemberInfoViewModelsFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
