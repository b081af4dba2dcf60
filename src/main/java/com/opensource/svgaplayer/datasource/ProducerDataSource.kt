package com.opensource.svgaplayer.datasource

import com.opensource.svgaplayer.producer.Producer

/**
 * The data source of a producer chain: closing it also closes the chain, so the work it started stops.
 */
class ProducerDataSource<T>(private val producer: Producer<T>) : SvgaDataSource<T>() {

    override fun close(): Boolean {
        if (!super.close()) return false
        producer.close()
        return true
    }
}
