/*
 * An ApiError subclass named for an already sold good, built with no arguments.
 */
package com.lanlatix.weparty.module.store.data

import app.common.ApiError

class GoodAlreadySold : ApiError()
