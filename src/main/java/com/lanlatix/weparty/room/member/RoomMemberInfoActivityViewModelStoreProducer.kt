/*
 * Returns the host activity's ViewModelStore, so ViewModels obtained through it are shared with
 * the activity's scope.
 */
package com.lanlatix.weparty.room.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RoomMemberInfoActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
