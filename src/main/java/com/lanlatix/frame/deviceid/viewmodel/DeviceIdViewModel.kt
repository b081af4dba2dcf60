package com.lanlatix.frame.deviceid.viewmodel

import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel

/**
 * Adds nothing to BaseViewModel.
 */
class DeviceIdViewModel : BaseViewModel() {

}
