/*
 * Declares a member-less DownloadError subclass, recognised only by its type.
 */
package com.lanlatix.weparty.message.match.constant

import resource.DownloadError

class ChatMatchNoChanceToMatch : DownloadError()
