/*
 * Function object meant to produce a CosXmlSimpleService, constructed with the QCloudOssService
 * that owns it.
 */
package com.lanlatix.frame.oss.tencent

import com.tencent.cos.xml.CosXmlSimpleService

internal class CosXmlServiceProvider(private val owner: QCloudOssService) : () -> CosXmlSimpleService {
    override fun invoke(): CosXmlSimpleService {
        return TODO()
    }
}
