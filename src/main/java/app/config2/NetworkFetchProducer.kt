/*
 * Downloads the request URI over HTTP on the network executor, buffers the whole body in memory
 * and passes it to a FetchCallback. createFetch starts a FetchTask and returns a TaskHandle whose
 * close cancels the task, which stops the read loop and clears the callback so later calls are
 * dropped.
 */
package app.config2

import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.producer.ProducerContext

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

class NetworkFetchProducer: FetchProducer {
  @Throws(MalformedURLException::class)
  override fun createFetch(
    context: ProducerContext,
    fetchCallback: FetchCallback
  ): FetchHandle? {
    // The URL constructor throws MalformedURLException to the caller before any work is queued.
    val task = FetchTask(
      URL(context.svgaRequest.uri.toString()),
      fetchCallback
    ).apply { start() }
    return task.createHandle()
  }

  class FetchTask(
    private val url: URL,
    private var callback: FetchCallback?
  ) {
    private val cancelled = AtomicBoolean(false)

    fun start() {
      SVGAManager.svgaExecutors.networkExecutor.execute {
        downloadStream()
      }
    }

    fun cancel() {
      cancelled.set(true)
      callback = null
    }

    fun createHandle(): FetchHandle {
      return TaskHandle(this)
    }

    private fun downloadStream() {
      try {
        (url.openConnection() as? HttpURLConnection)?.run {
          connectTimeout = 20000
          requestMethod = "GET"
          connect()

          inputStream.use { inputStream ->
            callback?.onStart(this@FetchTask.url.toString())
            ByteArrayOutputStream().use { outputStream ->
              val totalBytes = contentLength
              val buffer = ByteArray(4096)
              var bytesRead: Int
              var totalBytesReadAccumulated = 0.0
              while (!cancelled.get()) {
                bytesRead = inputStream.read(buffer, 0, buffer.size)
                if (bytesRead == -1) break
                outputStream.write(buffer, 0, bytesRead)
                totalBytesReadAccumulated += bytesRead
                if (totalBytes > 0) {
                  // Accumulating as a double keeps the division fractional, so 4096 of 10000 bytes
                  // gives 40; contentLength is -1 when unknown, and progress is then not reported.
                  val progress = (totalBytesReadAccumulated / totalBytes * 100).toInt()
                  callback?.onProgress(progress)
                }
              }

              // A cancelled download is dropped without delivering a response.
              if (cancelled.get()) {
                return
              }

              // The stream is closed when onResponse returns, so the callback must read it before
              // returning.
              ByteArrayInputStream(outputStream.toByteArray()).use {
                callback?.onResponse(it)
              }
            }
          }
        }
      } catch (e: Exception) {
        // Exceptions thrown by the callbacks themselves also land here.
        callback?.onFailure(e)
      }
    }
  }

  class TaskHandle(
    private var task: FetchTask?
  ): FetchHandle {
    override fun close() {
      // Nulling task makes a second close a no-op.
      task?.cancel()
      task = null
    }
  }
}
