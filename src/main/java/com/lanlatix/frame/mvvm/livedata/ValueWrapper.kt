package com.lanlatix.frame.mvvm.livedata

/**
 * Holds a value together with a flag.
 */
internal open class ValueWrapper<T> {

    var value: T? = null

    /**
     * Starts false; isValid reads the same flag.
     */
    var valid: Boolean = false
    val isValid: Boolean get() = valid
}
