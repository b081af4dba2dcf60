/*
 * Declares an ApiError subtype with no fields or overrides of its own.
 */
package com.lanlatix.frame.base

import app.common.ApiError

class CommonCollectionElementAddExistError: ApiError()
