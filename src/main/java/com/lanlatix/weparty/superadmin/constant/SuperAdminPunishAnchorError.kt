/*
 * A message-less DownloadError subtype; callers distinguish it only by type.
 */
package com.lanlatix.weparty.superadmin.constant

import resource.DownloadError

class SuperAdminPunishAnchorError : DownloadError()
