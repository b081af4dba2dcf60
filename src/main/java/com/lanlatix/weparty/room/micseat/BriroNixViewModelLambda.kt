/*
 * Looks up the BriroNix view model on each call by passing the template's host activity to
 * OperationManager, so this class caches nothing itself.
 */
package com.lanlatix.weparty.room.micseat

import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.brironix.viewmodel.BriroNixViewModelContract as BriroNixViewModel2

internal class BriroNixViewModelLambda(
    private val template: BaseSeatsTemplate<*, *>
) : Function0<BriroNixViewModel2> {
    override fun invoke(): BriroNixViewModel2 = OperationManager.provideBriroNixViewModel(
        template.requireActivity()
    )
}
