/*
 * Error with no message argument, unlike the other family errors.
 */
package com.lanlatix.weparty.family.constant

import resource.DownloadError

internal class NotFamilyOwnerError : DownloadError()
