package com.opensource.svgaplayer.producer

import java.io.Closeable

/**
 * As a Closeable, a producer can be told to drop work it has already started. Callbacks may arrive
 * after produceResults returns.
 */
public interface Producer<T> : Closeable {
  /**
   * Produces results.
   *
   * <p>The producer may invoke methods on the consumer either on the current thread or on another
   * thread.
   *
   * @param consumer the consumer of the produced results
   * @param context the producer context in which the producer is run
   */
  public fun produceResults(consumer: Consumer<T>, context: ProducerContext)
}
