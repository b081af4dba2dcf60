/*
 * Downloads and decodes a bitmap over HTTP; fetch queues the blocking downloadBitmap on the
 * network executor, and the result goes to the callback with the caller's key.
 */
package app.config2

import android.graphics.BitmapFactory

import com.opensource.svgaplayer.control.SVGAManager

import java.net.HttpURLConnection
import java.net.URL

class UrlBitmapFetcher : BitmapFetcher {

  companion object {

    fun downloadBitmap(urlOrBase64: String, callback: BitmapCallback?, forKey: String) {
      // A string that is not a valid URL fails at once through the callback, without touching the
      // network.
      val url = try {
        URL(urlOrBase64)
      } catch (e: Exception) {
        callback?.onFailure(e, forKey)
        return
      }

      (url.openConnection() as? HttpURLConnection)?.run {
        try {
          connectTimeout = 20000
          requestMethod = "GET"
          connect()
          inputStream.use { stream ->
            val bitmap = BitmapFactory.decodeStream(stream)
            bitmap?.also {
              callback?.onSuccess(it, forKey)
            } ?: callback?.onFailure(IllegalStateException("decode failed for unknown reason"), forKey)
          }
        } catch (e: Exception) {
          // If onSuccess itself throws, onFailure is also called for the same key.
          callback?.onFailure(e, forKey)
        } finally {
          try {
            disconnect()
          } catch (ignored: Throwable) {
          }
        }
      }
    }
  }

  override fun fetch(url: String, forKey: String, callback: BitmapCallback?) {
    SVGAManager.svgaExecutors.networkExecutor.execute {
      downloadBitmap(url, callback, forKey)
    }
  }
}
