/*
 * Binds an already inflated fragment view to its generated binding class, exposed as a function
 * value.
 */
package com.lanlatix.weparty.room.member

import android.view.View
import databinding.FragmentRoomMemberInfoBinding

internal object RoomMemberInfoFragmentBindingFactory : (View) -> FragmentRoomMemberInfoBinding {
    override fun invoke(p1: View): FragmentRoomMemberInfoBinding = FragmentRoomMemberInfoBinding.bind(p1)
}
