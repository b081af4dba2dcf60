/*
 * ApiError built without a message or code, so it relies on ApiError's defaults.
 */
package com.lanlatix.weparty.module.wallet.data

import app.common.ApiError

class RechargeListEmptyError : ApiError()
