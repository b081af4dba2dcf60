/*
 * A DownloadError subtype with no extra fields, used when the GpReferrer value could not be
 * obtained.
 */
package com.lanlatix.weparty.attribution.data

import resource.DownloadError

class GpReferrerGetError : DownloadError()
