/*
 * Starts a fetch for a producer context and returns a handle that can stop it.
 */
package app.config2

import com.opensource.svgaplayer.producer.ProducerContext

import java.net.MalformedURLException

interface FetchProducer {
  @Throws(MalformedURLException::class)
  fun createFetch(
    context: ProducerContext,
    fetchCallback: FetchCallback
  ): FetchHandle?
}
