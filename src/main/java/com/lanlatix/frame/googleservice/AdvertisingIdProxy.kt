/*
 * Client-side proxy over a raw Binder to the Google Play advertising-ID service. Each call writes
 * the interface descriptor into a request Parcel and runs a synchronous transact. It then rethrows
 * any remote exception through readException and reads the reply. Both parcels are recycled in
 * finally.
 */
package com.lanlatix.frame.googleservice

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

internal class AdvertisingIdProxy(private val binder: IBinder) : IInterface {
    override fun asBinder(): IBinder = binder

    @Throws(RemoteException::class)
    fun isAdTrackingEnabled(flag: Boolean): Boolean? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken(DESCRIPTOR)
            data.writeInt(if (flag) 1 else 0)
            binder.transact(2, data, reply, 0)
            reply.readException()
            // Yields true when the reply integer is 0 and false otherwise.
            reply.readInt() == 0
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    @Throws(RemoteException::class)
    fun getAdvertisingId(): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(DESCRIPTOR)
            binder.transact(1, data, reply, 0)
            reply.readException()
            // readString may return null, so the result type is nullable.
            return reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        private const val DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    }
}
