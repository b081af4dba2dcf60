package media

import android.content.ContentResolver
import android.content.ContentResolver.SCHEME_CONTENT
import android.content.ContentResolver.SCHEME_FILE
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind a picked media uri: a file uri's own path, or the DATA column the media
 * store keeps for a content uri; null when neither is known.
 */
object MediaPathUtil {

    fun getPath(contentResolver: ContentResolver, uri: Uri): String? {
        return when (uri.scheme) {
            SCHEME_FILE -> uri.path
            SCHEME_CONTENT -> try {
                contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                    val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
                }
            } catch (e: Exception) {
                null
            }
            else -> null
        }
    }
}
