/*
 * A mutable chart point, so pooled instances can be refilled in place.
 */
package com.lanlatix.frame.debug.datasource

class LineData(var value: Float, var label: String) {
}
