/*
 * Callbacks a data source sends its subscribers as its state changes.
 */
package com.opensource.svgaplayer.datasource

interface DataSubscriber<T> {
    fun onNewResult(dataSource: DataSource<T>)
    fun onFailure(dataSource: DataSource<T>)
    fun onCancellation(dataSource: DataSource<T>)
}
