/*
 * File-level helpers that render stack traces. They share one filter and one buffer across all
 * calls.
 */
package diagnostics

private val filter = StackTraceFilter()
/**
 * Shared buffer that each call clears before use, so the returned string is a fresh copy.
 */
private val buffer = StringBuilder(1024)

fun Array<StackTraceElement?>?.methodChain(): String {
    return filter.buildMethodChain(this)
}

/**
 * Writes each non-null frame as Class.method(File:line), ending each frame with CRLF. A native
 * frame shows (Native Method), and a frame without a file name shows (Unknown Source).
 */
fun Array<StackTraceElement?>?.formatStackTrace(): String {
    if (this == null) {
        return ""
    }
    buffer.setLength(0)

    for (element in this) {
        if (element == null) {
            continue
        }
        buffer.append(element.className)
        buffer.append('.')
        buffer.append(element.methodName)
        if (element.isNativeMethod) {
            buffer.append("(Native Method)")
        } else {
            val filename = element.fileName
            if (filename == null) {
                buffer.append("(Unknown Source)")
            } else {
                val lineNumber = element.lineNumber
                buffer.append('(')
                buffer.append(filename)
                // A negative line number is left out, which gives (Foo.kt).
                if (lineNumber >= 0) {
                    buffer.append(':')
                    buffer.append(lineNumber)
                }
                buffer.append(')')
            }
        }
        buffer.append("\r\n")
    }
    return buffer.toString()
}
