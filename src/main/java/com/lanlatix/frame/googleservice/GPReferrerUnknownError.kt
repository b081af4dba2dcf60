/*
 * Memberless ApiError subclass whose only distinguishing feature is its type.
 */
package com.lanlatix.frame.googleservice

import app.common.ApiError

class GPReferrerUnknownError : ApiError()
