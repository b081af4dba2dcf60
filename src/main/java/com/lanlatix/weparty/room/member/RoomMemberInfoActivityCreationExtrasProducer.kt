/*
 * Supplies ViewModel CreationExtras from the given producer when one is passed. Otherwise it uses
 * the host activity's defaults, which needs the fragment attached to an activity.
 */
package com.lanlatix.weparty.room.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class RoomMemberInfoActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
