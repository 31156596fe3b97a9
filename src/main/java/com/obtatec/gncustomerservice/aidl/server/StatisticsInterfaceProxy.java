/*
 * Client-side binder proxy for a remote statistics interface. Each call writes the interface token
 * into a Parcel, makes a blocking transact with a fixed transaction code, rethrows any remote
 * exception and decodes the int reply as a boolean.
 */
package com.obtatec.gncustomerservice.aidl.server;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class StatisticsInterfaceProxy
  implements IStatisticsInterface
{
  private IBinder remote;

  StatisticsInterfaceProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  public boolean getUserImprovementState()
    throws RemoteException
  {
    boolean bool = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // Code 1 selects the get call, and flags 0 make it a two-way call that waits for the reply.
      this.remote.transact(1, data, reply, 0);
      // This rethrows any exception the remote side wrote into the reply before the result is
      // read.
      reply.readException();
      int i = reply.readInt();
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      // Recycling in finally returns both pooled parcels even when transact or readException
      // throws.
      reply.recycle();
      data.recycle();
    }
  }

  public boolean setUserImprovementState(boolean paramBoolean)
    throws RemoteException
  {
    boolean bool = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      int i = 1;
      data.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // The boolean travels as an int, 1 for true and 0 for false, and the reply is decoded the
      // same way.
      if (!paramBoolean)
        i = 0;
      data.writeInt(i);
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      int j = reply.readInt();
      if (j != 0)
        bool = true;
      return bool;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
