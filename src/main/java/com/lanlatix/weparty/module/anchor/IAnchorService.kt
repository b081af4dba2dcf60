/*
 * Anchor feature contract: refresh and an owner-bound, nullable AnchorRepository lookup; it is
 * also a ServiceHolder of itself.
 */
package com.lanlatix.weparty.module.anchor

import androidx.lifecycle.LifecycleOwner
import anchor.AnchorRepository
import com.lanlatix.frame.aab.ServiceHolder

interface IAnchorService : ServiceHolder<IAnchorService> {
    fun refresh()

    fun observeAnchorState(owner: LifecycleOwner): AnchorRepository?
}
