package com.lanlatix.weparty.superadmin.constant

import error.DownloadError

/**
 * Built without a message; handlers identify this case by its type.
 */
class SuperAdminPunishOverLimitError : DownloadError()
