/*
 * Receives the Uri read from a share result, which may be null.
 */
package com.lanlatix.frame.share

import android.net.Uri

interface ShareUriCallback {
    fun onUriResult(uri: Uri?)
}
