/*
 * Empty ApiError subclass; only its type marks the phone-calling failure.
 */
package com.lanlatix.frame.room.data

import app.common.ApiError

class PhoneCallingError : ApiError()
