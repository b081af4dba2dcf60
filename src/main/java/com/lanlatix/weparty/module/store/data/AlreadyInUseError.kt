/*
 * An ApiError subclass built from the store_already_in_use string resource and goodName, which it
 * also keeps as a property.
 */
package com.lanlatix.weparty.module.store.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

class AlreadyInUseError(val goodName: String): ApiError(ResourceHelper.getString(R.string.store_already_in_use, goodName))
