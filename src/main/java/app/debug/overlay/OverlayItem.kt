package app.debug.overlay

/** A debug overlay item that exposes start and metadata fields. */
interface OverlayItem {
    /** Starts the overlay item. */
    fun start()

    /** The item title. */
    fun getTitle(): String

    /** The item subtitle. */
    fun getSubtitle(): String

    /** The item progress. */
    fun getProgress(): Float

    /** The item package name. */
    fun getPackageName(): String

    /** Refreshes the item. */
    fun refresh()

    /** The item description. */
    fun getDescription(): String

    /** Destroys the item. */
    fun destroy()

    /** The item url. */
    fun getUrl(): String
}
