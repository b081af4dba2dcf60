/*
 * Takes no arguments and stands apart from the other errors here only by its type.
 */
package com.lanlatix.weparty.wallet.data

import resource.DownloadError

class RechargeListEmptyError: DownloadError()
