/*
 * Each call returns a new DeviceIdService over the given config; @Synchronized only serialises
 * calls.
 */
package com.lanlatix.frame.deviceid

object DeviceIdFactory {

    @Synchronized
    fun create(config: DeviceIdConfig): IDeviceIdService {
        return DeviceIdService(config)
    }

}
