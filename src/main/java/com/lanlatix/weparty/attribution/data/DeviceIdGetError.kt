/*
 * A DownloadError subtype with no extra fields, for a failed device id lookup.
 */
package com.lanlatix.weparty.attribution.data

import resource.DownloadError

class DeviceIdGetError : DownloadError()
