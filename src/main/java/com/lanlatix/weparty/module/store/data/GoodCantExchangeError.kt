/*
 * An ApiError subclass built from the store_id_exchange_limit string resource, with no other data.
 */
package com.lanlatix.weparty.module.store.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class GoodCantExchangeError : ApiError(ResourceHelper.getString(R.string.store_id_exchange_limit))
