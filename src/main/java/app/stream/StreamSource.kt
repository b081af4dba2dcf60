package app.stream

import java.io.IOException
import java.io.InputStream

/**
 * Provides stream backing a data source.
 */
interface StreamSource {
  /**
   * The stream.
   */
  @Throws(IOException::class)
  fun openStream(): InputStream

  /**
   * The size of the data source.
   */
  fun size(): Long
}
