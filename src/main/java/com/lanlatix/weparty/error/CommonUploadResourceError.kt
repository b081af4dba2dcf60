package com.lanlatix.weparty.error

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 上传资源失败，请稍后再试
 */
class CommonUploadResourceError: ApiError(ResourceHelper.getString(R.string.common_upload_resource_failed))
