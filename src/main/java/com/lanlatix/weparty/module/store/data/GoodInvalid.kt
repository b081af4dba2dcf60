/*
 * An ApiError subclass named for an invalid good, built with no arguments.
 */
package com.lanlatix.weparty.module.store.data

import app.common.ApiError

class GoodInvalid : ApiError()
