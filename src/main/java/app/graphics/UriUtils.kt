/*
 * Builds asset and file URIs and classifies URIs by comparing the scheme string exactly, so case
 * matters. A null URI or a missing scheme matches no scheme.
 */
package app.graphics

import android.net.Uri
import android.provider.ContactsContract
import java.io.File

object UriUtils {
     private val DISPLAY_PHOTO_URI =
        Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo")

    private fun getScheme(uri: Uri?): String? {
        return uri?.scheme
    }

    /**
     * For example, assetUri("a/b.png") yields a URI with the scheme asset, which isAssetUri then
     * recognises.
     */
    fun assetUri(name: String): Uri {
        return Uri.Builder()
            .scheme("asset")
            .path(name)
            .build()
    }

    fun fileUri(file: File?): Uri {
        return Uri.fromFile(file)
    }

    fun isAssetUri(uri: Uri?): Boolean {
        return "asset" == getScheme(uri)
    }

    fun isNetworkUri(uri: Uri?): Boolean {
        val uriScheme = getScheme(uri)
        // Only http and https count as network schemes; any other scheme returns false.
        return "https" == uriScheme || "http" == uriScheme
    }

    fun isFileUri(uri: Uri?): Boolean {
        return "file" == getScheme(uri)
    }

}
