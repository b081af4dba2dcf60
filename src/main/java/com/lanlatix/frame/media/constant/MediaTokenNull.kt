/*
 * ApiError subclass that, like its sibling, has no fields or overrides.
 */
package com.lanlatix.frame.media.constant

import app.common.ApiError

class MediaTokenNull : ApiError()
