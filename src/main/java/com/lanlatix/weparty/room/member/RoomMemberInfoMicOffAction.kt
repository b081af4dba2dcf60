/*
 * Sends a MIC_OFF seat operation for the fragment's chosen seat index and user, then dismisses the
 * fragment once the operation succeeds.
 */
package com.lanlatix.weparty.room.member

import resource.Resource
import com.lanlatix.weparty.module.room.data.MicOperate

internal class RoomMemberInfoMicOffAction(
    private val fragment: RoomMemberInfoFragment
) : () -> Unit {
    override fun invoke() {
        // The seat index and uid are read from the fragment when this runs. The result is observed
        // through viewLifecycleOwner, so observation ends when the fragment's view is destroyed.
        fragment.seatViewModel.seatOperate(MicOperate.MIC_OFF, fragment.opMicIndex, fragment.opUid)
            .observe(fragment.viewLifecycleOwner) { response ->
                if (response is Resource.Success<*>) {
                    fragment.dismiss()
                }
            }
    }
}
