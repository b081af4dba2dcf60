/*
 * Error type made with ApiError's no-argument constructor, with no fields of its own.
 */
package com.lanlatix.weparty.module.gift.data

import app.common.ApiError

class GiftSaveRenameError: ApiError()
