/*
 * Marker ApiError subclass with no members, recognised solely by its type.
 */
package com.lanlatix.frame.googleservice

import app.common.ApiError

class GPReferrerRetryCountLimitedError : ApiError()
