/*
 * Download error subclass with no extra data, built with DownloadError's defaults.
 */
package com.lanlatix.weparty.skin.data

import resource.DownloadError

class SkinUnzipError : DownloadError()
