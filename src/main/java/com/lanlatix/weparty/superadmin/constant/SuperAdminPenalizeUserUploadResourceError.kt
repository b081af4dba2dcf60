/*
 * A download error whose message is the localized penalty-upload failure text.
 */
package com.lanlatix.weparty.superadmin.constant

import resource.DownloadError
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.superadmin.R

class SuperAdminPenalizeUserUploadResourceError : DownloadError(
    ResourceUtil.getString(R.string.super_admin_user_penalty_upload_resource_failed)
)
