/*
 * Adapts a Kotlin lambda to a Play services OnSuccessListener, passing each result through
 * unchanged.
 */
package com.lanlatix.frame.share

import com.google.android.gms.tasks.OnSuccessListener

class ShareSuccessListener
constructor(
    private val function: (Any?) -> Unit
) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
