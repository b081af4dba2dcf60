/*
 * Exposes a fixed fragment as a producer returning that same instance.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
