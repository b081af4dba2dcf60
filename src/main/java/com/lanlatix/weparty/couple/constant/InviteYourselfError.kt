/*
 * DownloadError subclass carrying the couple_invite_self string, read through ResourceUtil on each
 * construction.
 */
package com.lanlatix.weparty.couple.constant

import resource.DownloadError

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.couple.export.R

class InviteYourselfError : DownloadError(ResourceUtil.getString(R.string.couple_invite_self))
