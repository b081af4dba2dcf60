/*
 * Returns the host activity's ViewModelStore, so view models obtained through it are shared with
 * the activity and its fragments.
 */
package com.lanlatix.weparty.room.micseat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
