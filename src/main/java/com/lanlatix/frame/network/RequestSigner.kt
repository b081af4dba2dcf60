/*
 * Produces a signature string for a path and exposes the signing key.
 */
package com.lanlatix.frame.network

interface RequestSigner {

    fun sign(path: String): String

    fun getSignKey(): String
}
