package com.lanlatix.weparty.attribution.data

import result.DownloadError

/**
 * Distinct DownloadError subtype for a failed device id lookup; it carries no data.
 */
class DeviceIdGetError : DownloadError()
