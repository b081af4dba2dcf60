package app.mime

import java.util.Locale

object MimeTypes {
     private val extensionToMime = mapOf(
        "mkv" to "video/x-matroska",
        "glb" to "model/gltf-binary",
    )

    /**
     * Guess the mimetype of a file based on its extension.
     *
     * @param path The path of the file.
     * @return The mimetype, or null if unknown.
     */
    @JvmStatic
    fun getMimeType(path: String): String? {
        val extension = getExtension(path)
        return extension?.let {
            // Locale.US keeps lowercasing the same on every device locale, such as Turkish dotted
            // I.
            val lowerExtension = it.lowercase(Locale.US)
            // MimeLookup answers first; the local map is consulted only when it returns null.
            android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension) ?: extensionToMime[lowerExtension]
        }
    }

    /**
     * Check if a mime type represents a video file.
     *
     * @param mimeType The mime type to check.
     * @return True if the mime type represents a video file, false otherwise.
     */
    @JvmStatic
    fun isVideoMimeType(mimeType: String?): Boolean {
        // A null mime type counts as not video.
        return mimeType?.startsWith("video/") ?: false
    }

    /**
     * Get the extension of a file.
     *
     * @param path The path of the file.
     * @return The extension of the file.
     */
    private fun getExtension(path: String): String? {
        var extension: String? = null

        // Find the last dot in the path
        val lastDot = path.lastIndexOf('.')

        // If there is no dot, or the dot is the last character,
        // there is no extension.
        if (lastDot >= 0 && lastDot != path.length - 1) {
            // Only text after the last dot is taken: "a.tar.gz" gives "gz".
            extension = path.substring(lastDot + 1)
        }
        return extension
    }
}
