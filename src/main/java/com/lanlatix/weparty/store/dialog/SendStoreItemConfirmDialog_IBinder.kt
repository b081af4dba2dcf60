/*
 * Copies a SendStoreItemConfirmDialog's arguments into its public fields. When the dialog has no
 * arguments, each field keeps its current value. Otherwise each field is read from its key, and a
 * missing or wrongly typed entry replaces it.
 */
package com.lanlatix.weparty.store.dialog

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo

class SendStoreItemConfirmDialog_IBinder : Binder {

    override fun bind(target: Any) {
        val t = target as SendStoreItemConfirmDialog
        t.toSid = if (t.arguments == null) {
            t.toSid
        } else {
            val value = t.arguments?.getString("extra_give_to_sid")
            // A sid stored as a Long is read directly; if it was stored as a String, getLong falls
            // back to the default, which is that string parsed with toLong, else the current toSid
            // or 0.
            t.arguments?.getLong("extra_give_to_sid", if (t.arguments == null || value == null) t.toSid ?: 0L else value.toLong()) ?: 0L
        }
        t.goodInfo = if (t.arguments == null) {
            t.goodInfo
        } else {
            val value = t.arguments?.getParcelable<Parcelable>("extra_store_good_info")
            // Only a StoreGoodsInfo is kept; any other parcelable or no entry sets goodInfo to
            // null.
            if (value is StoreGoodsInfo) value else null
        }
        t.userInfo = if (t.arguments == null) {
            t.userInfo
        } else {
            val value = t.arguments?.getParcelable<Parcelable>("extra_give_to_user_info")
            if (value is UserInfo) value else null
        }
    }
}
