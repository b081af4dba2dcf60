/*
 * Copies the SetPasswordActivity launch extras into its country code, phone, login result and
 * source fields, one key per field. When the intent is null, each field keeps its current value.
 * If the intent lacks a key, the field becomes null.
 */
package com.lanlatix.weparty.account.login.password

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.account.login.data.LoginResult
import com.lanlatix.weparty.account.stat.AccountLoginStatEvent

class SetPasswordActivity_IBinder : Binder {
    override fun bind(target: Any) {
        target as SetPasswordActivity
        if (target.intent == null) {
            target.countryCode = target.countryCode
        } else {
            target.countryCode = target.intent.getStringExtra("key_country_code")
        }
        if (target.intent == null) {
            target.phone = target.phone
        } else {
            target.phone = target.intent.getStringExtra("key_phone")
        }
        if (target.intent == null) {
            target.loginResult = target.loginResult
        } else {
            // The as? cast turns a parcelable of another type into null instead of throwing; the
            // source extra below works the same way.
            target.loginResult = target.intent.getParcelableExtra<Parcelable>("key_login_result") as? LoginResult
        }
        if (target.intent == null) {
            target.source = target.source
        } else {
            target.source = target.intent.getSerializableExtra("key_stat_source") as? AccountLoginStatEvent.Source
        }
    }

}
