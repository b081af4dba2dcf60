/*
 * Function object that returns, on every call, the same fragment captured when it was constructed.
 */
package com.lanlatix.weparty.profile.me

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
