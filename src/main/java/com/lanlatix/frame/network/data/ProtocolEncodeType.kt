/*
 * Maps each encoding to a byte tag: JSON is 0, GZIP 1.
 */
package com.lanlatix.frame.network.data

enum class ProtocolEncodeType(val type: Byte) {
    ENCODE_BY_JSON(0),
    ENCODE_BY_GZIP(1)
}
