/*
 * Object storage service built on OssServiceBase; both upload and download error handlers call its
 * internal deleteObject with the object name.
 */
package com.lanlatix.frame.oss.tencent

import com.lanlatix.frame.oss.OssService
import com.lanlatix.frame.oss.OssServiceBase

class QCloudOssService protected constructor() : OssServiceBase(null), OssService {

    internal fun deleteObject(objectName: String?) {
    }

    companion object
}
