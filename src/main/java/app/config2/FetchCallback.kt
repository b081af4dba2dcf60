/*
 * Receives start, percentage progress, a response stream or a failure from one fetch.
 */
package app.config2

import java.io.InputStream

interface FetchCallback {
  fun onStart(url: String?)
  fun onProgress(progress: Int)
  fun onResponse(inputStream: InputStream?)
  fun onFailure(throwable: Throwable)
}
