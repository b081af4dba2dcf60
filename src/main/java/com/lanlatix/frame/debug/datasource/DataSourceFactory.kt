/*
 * Builds a new source for each DataType; the exhaustive when forces every new enum constant to be
 * mapped here.
 */
package com.lanlatix.frame.debug.datasource

object DataSourceFactory {

    fun create(type: DataType): DataSource {
        return when(type) {
            DataType.CPU -> CpuDataSource()
            DataType.RAM -> RamLineSource()
            DataType.Thread -> ThreadLineSource()
            DataType.Network -> NetworkDataSource()
            DataType.FPS -> FpsDataSource()
        }
    }
}
