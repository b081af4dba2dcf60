/*
 * Lets a Kotlin lambda act as a Play Services OnSuccessListener, passing each result straight
 * through.
 */
package com.lanlatix.weparty.account.login.manager

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListenerAdapter(private val function: (Any?) -> Unit): OnSuccessListener<Any?> {

    override fun onSuccess(`object`: Any?) {
        function(`object`)
    }
}
