/*
 * Copies the country code, phone and verify-code reason from the activity's intent extras into its
 * fields, keeping the current values when the intent is null; a reason extra of any other type
 * becomes null.
 */
package com.lanlatix.weparty.account.login.verifycode

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.account.login.data.GetVerifyCodeReason

public class VerifyCodeActivity_IBinder : Binder {
  public override fun bind(target: Any) {
    val obj = target as VerifyCodeActivity
    obj.countryCode = if (obj.intent == null) obj.countryCode else obj.intent.getStringExtra("key_country_code")
    obj.phone = if (obj.intent == null) obj.phone else obj.intent.getStringExtra("key_phone")
    obj.getVerifyCodeReason = if (obj.intent == null) obj.getVerifyCodeReason else obj.intent.getSerializableExtra("key_get_verify_code_reason") as? GetVerifyCodeReason
  }
}
