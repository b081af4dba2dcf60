/*
 * Builds one shared OssService, on first access, from the registered initiator.
 */
package com.lanlatix.frame.oss

private var ossServiceInitiator: (() -> OssService)? = null
    private set

/**
 * Throws if no initiator was set before the first read; an initiator set after the instance exists
 * has no effect.
 */
private val ossServiceLazy = lazy { ossServiceInitiator!!() }

@get:JvmName("ossService")
val ossService: OssService get() = ossServiceLazy.value

fun getOssService() = ossServiceLazy.value

fun setOssServiceInitiator(initiator: () -> OssService) {
    ossServiceInitiator = initiator
}
