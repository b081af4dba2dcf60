/*
 * Fetches the mic charm PK view model from MicCharmPKManager for the template's host activity,
 * doing the lookup again on each call.
 */
package com.lanlatix.weparty.room.micseat

import com.lanlatix.weparty.game.viewmodel.MicCharmPKViewModel2
import com.lanlatix.weparty.game.miccharmpk.manager.MicCharmPKManager

internal class MicCharmPKViewModelLambda(
    private val template: BaseSeatsTemplate<*, *>
) : Function0<MicCharmPKViewModel2> {
    override fun invoke(): MicCharmPKViewModel2 = MicCharmPKManager.provideMicCharmPKViewModel(
        template.requireActivity()
    )
}
