/*
 * Carries no data of its own, so everything comes from the base error's defaults.
 */
package com.lanlatix.weparty.wallet.data

import resource.DownloadError

class PayChannelUnKnowError: DownloadError()
