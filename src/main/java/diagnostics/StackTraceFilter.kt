/*
 * Turns a stack trace into a short key made of the method names of its top frames. The number of
 * frames depends on which call sits at the top.
 */
package diagnostics

import android.text.TextUtils

class StackTraceFilter {

    /**
     * Reused by every call and cleared at the start of each one, so results are copied out with
     * toString.
     */
    private val buffer = StringBuilder(128)

    /**
     * A null first frame gives an empty result. Null frames are skipped but still count toward the
     * depth. For example, if the top frame is BinderProxy.transactNative the depth is 5, but a
     * 3-frame stack stops early and gives "transactNative$a$b$".
     */
    fun buildMethodChain(stack: Array<StackTraceElement?>?): String {
        if (stack == null || stack.isEmpty()) {
            return ""
        }
        val topElement = stack[0] ?: return ""
        val key = topElement.className + "." + topElement.methodName
        val depth = findSkipDepth(key)

        buffer.setLength(0)
        for (i in 0 until depth) {
            if (i >= stack.size) {
                break
            }
            val element = stack[i] ?: continue
            buffer.append("${element.methodName}$")
        }
        return buffer.toString()
    }

    // Number of top frames to include, chosen by the kind of call at the top of the stack.
    private fun findSkipDepth(key: String): Int {
        if (TextUtils.isEmpty(key)) {
            return 4
        }

        // Branches are tested in order, and the first substring match sets the depth.
        return when {
            key.contains("nativeLoad") || key.contains("loadLibrary0") || key.contains("Runtime.doLoad") -> 9
            key.contains("android.os.BinderProxy.transactNative") -> 5
            key.contains("Xlog.logWrite2") -> 7
            key.contains("java.lang.Object.wait") -> 13
            key.contains("libcore.io.Posix.") -> 6
            key.contains("AssetManager.openXmlBlockAsset") -> 10
            key.contains("libcore.io.Posix.fsync") -> 11
            else -> 4
        }
    }
}
