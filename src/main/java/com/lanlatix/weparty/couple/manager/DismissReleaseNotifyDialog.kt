/*
 * Dismisses the release notice dialog if one is shown and clears the reference, so a repeat call
 * does nothing.
 */
package com.lanlatix.weparty.couple.manager

internal fun CoupleManager.dismissReleaseNotifyDialog() {
    releaseNotifyDialog?.dismiss()
    releaseNotifyDialog = null
}
