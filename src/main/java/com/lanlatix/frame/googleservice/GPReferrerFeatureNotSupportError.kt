/*
 * Marker ApiError subclass with no members, told apart only by its type.
 */
package com.lanlatix.frame.googleservice

import app.common.ApiError

class GPReferrerFeatureNotSupportError : ApiError()
