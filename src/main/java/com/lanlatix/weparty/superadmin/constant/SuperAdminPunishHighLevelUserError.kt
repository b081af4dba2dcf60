package com.lanlatix.weparty.superadmin.constant

import error.DownloadError

/**
 * No message is supplied here; the class type is the signal.
 */
class SuperAdminPunishHighLevelUserError : DownloadError()
