package avatar

/** The players' avatar urls as the ludo board fetches them. */
object OwnerInfo {
    /**
     * The avatar url asking the image server for the given size (its w/h query parameters), or null when the url
     * is empty or the size unknown (0), in which case the original url is fetched.
     */
    fun resizeAvatarUrl(url: String, width: Int, height: Int): String? {
        if (url.isEmpty() || width <= 0 || height <= 0) return null
        val separator = if (url.contains('?')) '&' else '?'
        return "$url${separator}w=$width&h=$height"
    }
}
