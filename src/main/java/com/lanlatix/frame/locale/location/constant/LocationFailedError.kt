/*
 * ApiError subtype that overrides exception with the Throwable passed in, which may be null.
 */
package com.lanlatix.frame.locale.location.constant

import app.common.ApiError

class LocationFailedError(override val exception: Throwable?): ApiError()
