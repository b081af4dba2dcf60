/*
 * Marker ApiError subclass carrying nothing beyond its distinct type.
 */
package com.lanlatix.frame.googleservice

import app.common.ApiError

class GooglePlayServicesUnAvailableError : ApiError()
