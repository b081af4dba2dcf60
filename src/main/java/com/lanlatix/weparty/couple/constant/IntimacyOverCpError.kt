/*
 * DownloadError subclass carrying the couple_over string, read through ResourceUtil on each
 * construction.
 */
package com.lanlatix.weparty.couple.constant

import resource.DownloadError

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.couple.export.R

class IntimacyOverCpError : DownloadError(ResourceUtil.getString(R.string.couple_over))
