/*
 * Okio sink wrapper that catches the first IOException from write, flush or close and passes it
 * once to onFailure. After that, flush and close do nothing and writes discard their bytes, so
 * callers never see the error thrown.
 */
package com.opensource.svgaplayer.disk

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

internal open class FaultTolerantSink(delegate: Sink) : ForwardingSink(delegate) {
  private var failed: Boolean = false

  @Throws(IOException::class)
  override fun close() {
    if (!failed) {
      try {
        super.close()
      } catch (e: IOException) {
        failed = true
        onFailure(e)
      }
    }
  }

  @Throws(IOException::class)
  override fun flush() {
    if (!failed) {
      try {
        super.flush()
      } catch (e: IOException) {
        failed = true
        onFailure(e)
      }
    }
  }

  @Throws(IOException::class)
  override fun write(source: Buffer, byteCount: Long) {
    if (failed) {
      // Skipping still consumes byteCount bytes from the source, so the caller's buffer drains as
      // if they had been written.
      source.skip(byteCount)
    } else {
      try {
        super.write(source, byteCount)
      } catch (e: IOException) {
        failed = true
        onFailure(e)
      }
    }
  }

  /**
   * Subclasses override this to react to the single recorded failure; by default it does nothing.
   */
  protected open fun onFailure(e: IOException) {

  }
}
