/*
 * Wraps a remote binder and makes two blocking calls on it. Each call writes the same interface
 * token, sends a transaction and reads a string or an int from the reply. Every call obtains two
 * parcels, runs readException before reading the result and recycles both parcels in finally.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import kotlin.jvm.internal.Intrinsics;

public final class AdvertisingIdProxy implements IInterface {

  public final IBinder binder;

  public AdvertisingIdProxy(IBinder binder) {
    Intrinsics.checkNotNullParameter(binder, "binder");
    this.binder = binder;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  public final String getAdvertisingId() throws RemoteException {
    Parcel data = Parcel.obtain();
    Intrinsics.checkNotNullExpressionValue(data, "obtain()");

    Parcel reply = Parcel.obtain();
    Intrinsics.checkNotNullExpressionValue(reply, "obtain()");

    try {
      data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");

      binder.transact(1, data, reply, 0);

      // Rethrows any exception the remote side wrote into the reply before the result is read, so
      // a failed call raises that exception instead of returning a bad value.
      reply.readException();

      return reply.readString();
    } finally {
      // Runs even when transact or readException throws, so each obtained parcel goes back to the
      // pool exactly once.
      reply.recycle();
      data.recycle();
    }
  }

  public final boolean isLimitAdTrackingEnabled() throws RemoteException {
    Parcel data = Parcel.obtain();
    Intrinsics.checkNotNullExpressionValue(data, "obtain()");

    Parcel reply = Parcel.obtain();
    Intrinsics.checkNotNullExpressionValue(reply, "obtain()");

    try {
      data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
      data.writeInt(1);

      binder.transact(2, data, reply, 0);

      reply.readException();

      // Any nonzero reply int counts as true and only zero counts as false.
      return reply.readInt() != 0;
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
