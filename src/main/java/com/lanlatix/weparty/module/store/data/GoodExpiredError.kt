/*
 * An ApiError subclass built from the store_expire string resource and goodName, which it also
 * keeps.
 */
package com.lanlatix.weparty.module.store.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GoodExpiredError(val goodName: String): ApiError(ResourceHelper.getString(R.string.store_expire, goodName))
