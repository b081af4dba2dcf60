/*
 * Copies a SendPackageItemConfirmDialog's arguments into its fields; with no arguments, every
 * field keeps its current value.
 */
package com.lanlatix.weparty.backpack.dialog

import com.lanlatix.frame.router.Binder

class SendPackageItemConfirmDialog_IBinder : Binder{
    override fun bind(target: Any) {
        val dialog = target as com.lanlatix.weparty.backpack.dialog.SendPackageItemConfirmDialog
        dialog.toSid = if (dialog.arguments == null) {
            dialog.toSid}
        else dialog.arguments?.getLong("extra_give_to_sid", dialog.arguments?.getString("extra_give_to_sid")?.toLongOrNull() ?: dialog.toSid ?: 0L) ?: 0L
        dialog.packageInfo = if (dialog.arguments == null) {
            dialog.packageInfo}
        else dialog.arguments?.getParcelable("extra_package_info")
        dialog.userInfo = if (dialog.arguments == null) {
            dialog.userInfo}
        else dialog.arguments?.getParcelable("extra_give_to_user_info")
        dialog.customId = if (dialog.arguments == null) {
            dialog.customId}
        else dialog.arguments?.getString("extra_custom_id")
    }
}
