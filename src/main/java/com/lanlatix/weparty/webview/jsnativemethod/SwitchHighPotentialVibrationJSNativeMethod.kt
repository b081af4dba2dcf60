/*
 * Handles the bridge call "switchHighPotentialVibration" on the WENEXT_THREAD_POOL dispatcher. It
 * maps the boolean flag to the OPEN or CLOSE switch value and stores that value, as a string, in
 * the user decor config for HIGH_POTENTIAL_VIBRATION_PROMPT. On success, it resolves the callback
 * with whether the returned decor now reads OPEN; on failure, it reports CLIENT_ERROR.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import callback.JsCallback as JSCallback
import handler.BridgeHandler as JSNativeMethod
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.profile.decorate.manager.getUserDecorManager
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.HighPotentialVibrationSwitch
import app.decor.HighPotentialVibrationPromptDecor as VibrationPromptDecor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resource.Resource

class SwitchHighPotentialVibrationJSNativeMethod : JSNativeMethod<HighPotentialVibrationData, SwitchHighPotentialVibrationResult> {
    override val type: String = "switchHighPotentialVibration"

    override fun handle(
        data: HighPotentialVibrationData,
        callback: JSCallback<SwitchHighPotentialVibrationResult>?
    ) {
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val switch = if (data.enabled) {
                HighPotentialVibrationSwitch.OPEN.switch
            } else {
                HighPotentialVibrationSwitch.CLOSE.switch
            }
            // The switch value is sent in its string form, since updateUserConfig takes the config
            // as text.
            val result = getUserDecorManager().updateUserConfig(DecorType.HIGH_POTENTIAL_VIBRATION_PROMPT, switch.toString())
            when(result) {
                is Resource.Success -> {
                    // If the returned data is not a VibrationPromptDecor, decor is null and the
                    // reply is false even though the update succeeded.
                    val decor = result.data as? VibrationPromptDecor
                    callback?.resolve(SwitchHighPotentialVibrationResult(decor?.open == HighPotentialVibrationSwitch.OPEN.switch))
                }
                is Resource.Failure -> {
                    // Any failure from updateUserConfig is reported as CLIENT_ERROR, whatever its
                    // cause.
                    callback?.onError(JSResponse.JSError.CLIENT_ERROR)
                }
            }
        }
    }
}
