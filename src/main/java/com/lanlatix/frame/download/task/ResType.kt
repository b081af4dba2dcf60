/*
 * Abstraction over resource kinds, exposing only a boolean isDownload query.
 */
package com.lanlatix.frame.download.task

interface ResType {

    fun isDownload(): Boolean

}
