package app.common

/**
 * The error of a failed call: the server's message and code, what came with it, or the exception that stopped it.
 * Each kind of failure is a subclass, so callers tell them apart by type.
 */
open class ApiError(
    open val msg: String = "",
    code: Int = 0,
    data: Any? = null,
    errObject: Any? = null,
    open val exception: Throwable? = null
) {
    /** What came with the error; the errors that name it errObject hand it here too. */
    open var data: Any? = data ?: errObject

    open val serverCode: Int = code

    /** What the stat events record for this error: its kind and code. */
    val statError: String
        get() = "${javaClass.simpleName}:$serverCode"

    override fun toString(): String {
        return "${javaClass.simpleName}[code=$serverCode, msg=$msg, exception=$exception]"
    }
}
