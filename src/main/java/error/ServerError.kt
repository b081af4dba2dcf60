package error

import app.common.ApiError

/** An error the server answered with: its code and message. */
class ServerError(msg: String, code: Int) : ApiError(msg, code) {
    companion object {
        fun create(code: Int, msg: String) = ServerError(msg, code)
    }
}
