package app.stream

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * [java.io.File] based stream source.
 */
class FileSource(val file: File) : StreamSource {

  @Throws(IOException::class)
  override fun openStream(): InputStream {
    return FileInputStream(file)
  }

  /**
   * Equality and hashCode rest only on the File, so two sources for the same path are
   * interchangeable as map keys.
   */
  override fun equals(o: Any?): Boolean {
    return o != null && o is FileSource &&
        file == o.file
  }

  override fun hashCode(): Int {
    return file.hashCode()
  }

  /**
   * Gets the size of the underlying data.
   *
   * @return the size of the file
   */
  override fun size(): Long {
    // File.length() yields 0 for a missing file, so size cannot tell missing from empty.
    return file.length()
  }

  companion object {

    @JvmStatic
    fun of(file: File): FileSource {
      return FileSource(file)
    }

    @JvmStatic
    fun ofNullable(file: File?): FileSource? {
      // A null file gives a null source instead of throwing.
      return file?.let { FileSource(file) }
    }

  }
}
