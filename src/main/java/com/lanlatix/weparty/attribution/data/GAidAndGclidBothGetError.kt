/*
 * A DownloadError subtype with no extra fields, used when neither GAid nor Gclid could be
 * obtained.
 */
package com.lanlatix.weparty.attribution.data

import resource.DownloadError

class GAidAndGclidBothGetError : DownloadError()
