/*
 * A zero-argument function that always returns the fragment it was built with.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentOwnerProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
