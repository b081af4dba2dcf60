/*
 * Decides from a path, a key and a value whether a request passes; ISocket adds and removes these
 * validators.
 */
package com.lanlatix.frame.network

interface RequestValidator {

    fun validate(path: String, key: String, value: String): Boolean
}
