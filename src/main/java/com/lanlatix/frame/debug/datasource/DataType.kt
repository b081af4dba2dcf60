/*
 * The chart metric kinds, each carrying an integer code from one to five.
 */
package com.lanlatix.frame.debug.datasource

enum class DataType constructor(val type: Int) {
    CPU(1), RAM(2), FPS(3), Thread(4), Network(5);
}
