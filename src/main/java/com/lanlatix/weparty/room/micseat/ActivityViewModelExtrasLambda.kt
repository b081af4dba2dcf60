/*
 * Returns the ViewModel creation extras from the given producer when it yields non-null extras,
 * and otherwise the host activity's default extras.
 */
package com.lanlatix.weparty.room.micseat

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasLambda(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
