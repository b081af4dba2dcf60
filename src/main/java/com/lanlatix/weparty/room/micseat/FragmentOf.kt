package com.lanlatix.weparty.room.micseat

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the view model owner.
 */
class FragmentOf(private val thisViewModels: Fragment) : Function0<Fragment> {
    /**
     * Always returns the same fragment passed at construction; nothing is computed.
     */
    override fun invoke(): Fragment = thisViewModels
}
