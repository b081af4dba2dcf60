/*
 * Shows the common failure string as a toast; handleInviteTypeConfirm calls it when relation info
 * is missing.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import toast.ToastUtil

internal fun showInviteFailedToast() {
    ToastUtil.showToast(ResourceUtil.getString(R.string.common_failed))
}
