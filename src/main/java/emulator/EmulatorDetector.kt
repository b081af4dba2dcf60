/*
 * Tells whether the app runs on an emulator using two checks: the build's identity strings, then
 * whether any path in QEMU_FILES exists. detect joins the checks with ||, so the files are probed
 * only when no build string matches.
 */
package emulator

import android.content.Context
import android.os.Build
import app.router.listener.ActionListener
import java.io.File

/**
 * 模拟器检测: the build's identity strings and the emulator's own device files.
 */
object EmulatorDetector {

    private val QEMU_FILES = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so")

    /**
     * True when this runs on an emulator; the listener, when given, is told so.
     */
    fun detect(context: Context, listener: ActionListener?): Boolean {
        val isEmulator = checkBuild() || checkQemuFiles()
        if (isEmulator) {
            // Only a positive result is reported, so the listener never hears a negative one; a
            // null listener just skips the call.
            listener?.onAction()
        }
        return isEmulator
    }

    private fun checkBuild(): Boolean {
        // orEmpty turns a null Build field into an empty string, so every test below fails for it
        // instead of throwing.
        val fingerprint = Build.FINGERPRINT.orEmpty()
        val model = Build.MODEL.orEmpty()
        val hardware = Build.HARDWARE.orEmpty()
        val product = Build.PRODUCT.orEmpty()
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") ||
            model.contains("google_sdk") || model.contains("Emulator") ||
            model.contains("Android SDK built for") ||
            Build.MANUFACTURER.orEmpty().contains("Genymotion") ||
            (Build.BRAND.orEmpty().startsWith("generic") && Build.DEVICE.orEmpty().startsWith("generic")) ||
            product == "google_sdk" || product.startsWith("sdk_gphone") ||
            hardware == "goldfish" || hardware == "ranchu"
    }

    private fun checkQemuFiles(): Boolean {
        // One existing path is enough to return true.
        return QEMU_FILES.any { File(it).exists() }
    }
}
