package com.lanlatix.frame.network

/**
 * NetworkService's global push listeners are RequestValidators: validate(uri, data, msg) returns
 * true when the push was handled, and the uri's own subscribers are then skipped.
 */
typealias GlobalNotifyListener = RequestValidator
