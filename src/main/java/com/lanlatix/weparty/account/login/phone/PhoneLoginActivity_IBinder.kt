/*
 * Fills PhoneLoginActivity's countryCode and phone from the key_country_code and key_phone intent
 * extras. With no intent, both keep their values; a missing extra sets its field to null.
 */
package com.lanlatix.weparty.account.login.phone

import com.lanlatix.frame.router.Binder

class PhoneLoginActivity_IBinder : Binder {
    override fun bind(target: Any) {
        target as PhoneLoginActivity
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
    }

}
