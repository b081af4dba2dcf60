/*
 * Distinct ApiError subtype with no fields of its own; callers tell it apart only by type.
 */
package com.lanlatix.frame.locale.location.constant

import app.common.ApiError

class LocationTimeoutError: ApiError()
