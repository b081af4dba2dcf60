/*
 * Returns a confirm action that passes the arrow view's tag to the callback; the tag stays null
 * until selectedArrowClick first toggles it.
 */
package com.lanlatix.weparty.couple.manager

import databinding.ConfirmDialogBinding

internal fun inviteRechargeTipConfirm(
    confirmDialogBinding: ConfirmDialogBinding,
    callback: (isChecked: Boolean?) -> Unit
): () -> Unit {
    return {
        callback(confirmDialogBinding.selectedArrowIv.tag as? Boolean)
    }
}
