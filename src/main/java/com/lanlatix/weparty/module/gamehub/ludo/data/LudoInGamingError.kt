/*
 * ApiError subtype that passes its optional data, null by default, to the parent.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

import app.common.ApiError

class LudoInGamingError(data: Any? = null) : ApiError(data = data)
