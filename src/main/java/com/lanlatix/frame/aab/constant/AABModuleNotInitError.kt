/*
 * Error whose message is the aab_module_not_init string, resolved at construction.
 */
package com.lanlatix.frame.aab.constant

import app.common.ApiError
import com.lanlatix.frame.aab.R
import com.lanlatix.frame.aab.util.ResourceHelper

class AABModuleNotInitError : ApiError(ResourceHelper.getString(R.string.aab_module_not_init))
