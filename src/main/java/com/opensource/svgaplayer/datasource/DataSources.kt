/*
 * Builds data sources that have already failed with a given cause, and suppliers that make a new
 * one each time they are asked.
 */
package com.opensource.svgaplayer.datasource

import app.graphics.Supplier2

object DataSources {

    fun <T> failedDataSource(failure: Throwable): SvgaDataSource<T> =
        SvgaDataSource<T>().apply { setFailure(failure) }

    fun <T> failedSupplier(failure: Throwable): Supplier2<DataSource<T>> =
        Supplier2 { failedDataSource(failure) }
}
