package com.lanlatix.weparty.webview.jsnativemethod

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import jscallback.JSCallback
import jsbridge.JSNativeMethod
import com.lanlatix.frame.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.decorate.data.HighPotentialVibrationSwitch
import decor.VibrationPromptDecor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resource.Resource as Resource2

class SwitchHighPotentialVibrationJSNativeMethod : JSNativeMethod<HighPotentialVibrationData, SwitchHighPotentialVibrationResult> {
    override val methodName: String = "switchHighPotentialVibration"

    override fun handleMethodCall(
        data: HighPotentialVibrationData,
        callback: JSCallback<SwitchHighPotentialVibrationResult>?
    ) {
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            val switch = if (data.enabled) {
                HighPotentialVibrationSwitch.OPEN.switch
            } else {
                HighPotentialVibrationSwitch.CLOSE.switch
            }
            // The switch value is sent as its string form, not as a boolean.
            val result = ProfileManager.setDecor(DecorType.HIGH_POTENTIAL_VIBRATION_PROMPT, switch.toString())
            when(result) {
                is Resource2.Success -> {
                    // The reported state comes from the returned decor, not from data.enabled. If
                    // the data is not a VibrationPromptDecor, false is reported.
                    val decor = result.data as? VibrationPromptDecor
                    callback?.onSuccess(SwitchHighPotentialVibrationResult(decor?.switch == HighPotentialVibrationSwitch.OPEN.switch))
                }
                is Resource2.Failure -> {
                    // Failures go to onError, while the success path always uses onSuccess.
                    callback?.onError(JSResponse.JSError.CLIENT_ERROR)
                }
            }
        }
    }
}
