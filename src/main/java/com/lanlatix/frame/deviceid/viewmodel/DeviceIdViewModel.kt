package com.lanlatix.frame.deviceid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.util.copyToClipboard

/**
 * Copies the device id to the clipboard.
 */
class DeviceIdViewModel : BaseViewModel() {

    /** The answer is whether the id (none when null or empty) is on the clipboard now. */
    fun copyDeviceIdToClipBoard(deviceId: String?): LiveData<Boolean> =
        MutableLiveData(!deviceId.isNullOrEmpty() && copyToClipboard("device_id", deviceId))
}
