@file:JvmName("MediaPathNames")

package app.ui.extensions

/** Whether [path] names a gif (the call form of String?.isGifFile()). */
fun isGifFile(path: String?): Boolean = path.isGifFile()
