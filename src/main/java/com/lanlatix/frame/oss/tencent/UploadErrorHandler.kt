/*
 * Upload failure callback: it ignores the Throwable and asks the owner to delete the named object.
 */
package com.lanlatix.frame.oss.tencent

internal class UploadErrorHandler(private val owner: QCloudOssService, private val objectName: String) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        owner.deleteObject(objectName)
    }
}
