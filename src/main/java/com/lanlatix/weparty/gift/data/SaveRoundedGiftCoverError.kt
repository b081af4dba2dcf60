/*
 * Marks a failure to save a rounded gift cover as a DownloadError subtype.
 */
package com.lanlatix.weparty.gift.data

import resource.DownloadError

class SaveRoundedGiftCoverError : DownloadError()
