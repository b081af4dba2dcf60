package com.lanlatix.frame.oss

private var ossServiceInitiator: (() -> OssService)? = null
    private set

/**
 * Throws if no initiator was set before first use; once created, later initiators are ignored.
 */
private val ossService = lazy { ossServiceInitiator!!() }

fun getOssService() = ossService.value

fun setOssServiceInitiator(initiator: () -> OssService) {
    ossServiceInitiator = initiator
}
