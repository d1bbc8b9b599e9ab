// Stand-in for the Play services advertising-id service's binder, which can't be had here: it
// answers the id (transaction 1) and the limit-tracking flag (transaction 2) it is given.
@file:Suppress("PackageDirectoryMismatch")

package gms

import android.os.Binder
import android.os.Parcel

class AdvertisingIdBinder(private val id: String, private val limitTracking: Boolean) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface(TOKEN)
        when (code) {
            1 -> { reply!!.writeNoException(); reply.writeString(id) }
            2 -> { data.readInt(); reply!!.writeNoException(); reply.writeInt(if (limitTracking) 1 else 0) }
            else -> return super.onTransact(code, data, reply, flags)
        }
        return true
    }

    companion object {
        const val TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    }
}
