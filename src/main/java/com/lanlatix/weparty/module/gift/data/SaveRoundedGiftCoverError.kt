/*
 * A field-less subclass of ApiError, so this failure is told apart only by its type.
 */
package com.lanlatix.weparty.module.gift.data

import app.common.ApiError

class SaveRoundedGiftCoverError : ApiError()
