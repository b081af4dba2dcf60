/*
 * An ApiError subclass with no message, told apart only by class.
 */
package com.lanlatix.weparty.module.message.match.constant

import app.common.ApiError

class ChatMatchMustSetTags : ApiError()
