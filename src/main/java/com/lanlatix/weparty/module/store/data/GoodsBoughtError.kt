/*
 * Carries a goods-purchase error message, passed unchanged to the ApiError base.
 */
package com.lanlatix.weparty.module.store.data

import app.common.ApiError

class GoodsBoughtError(val errorMsg: String) : ApiError(errorMsg)
