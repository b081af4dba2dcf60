/*
 * An API error whose message is a localized string resource looked up at construction.
 */
package com.lanlatix.weparty.module.backpack.data

import app.common.ApiError
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R

internal class IdOccupyError : ApiError(ResourceHelper.getString(R.string.backpack_gift_id_has_been_customize))
