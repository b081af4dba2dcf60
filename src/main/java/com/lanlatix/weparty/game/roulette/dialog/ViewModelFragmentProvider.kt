/*
 * Returns the fragment it was built with on every call.
 */
package com.lanlatix.weparty.game.roulette.dialog

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
