/*
 * An ApiError whose message is a localized string, looked up when the error is constructed.
 */
package com.lanlatix.weparty.zalvovo.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class ZalvoVoUnSupportError : ApiError(ResourceHelper.getString(R.string.zalvovo_un_support_tip))
