package app.debug.overlay

/** A debug overlay item that exposes start and metadata fields. */
interface OverlayItem {
    /** Starts the overlay item. */
    fun start()

    /** The item title. */
    val title: String

    /** The item subtitle. */
    val subtitle: String

    /** The item progress. */
    val progress: Float

    /** The item package name. */
    val packageName: String

    /** Refreshes the item. */
    fun refresh()

    /** The item description. */
    val description: String

    /** Destroys the item. */
    fun destroy()

    /** The item url. */
    val url: String
}
