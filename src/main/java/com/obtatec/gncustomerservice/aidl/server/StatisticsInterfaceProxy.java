package com.obtatec.gncustomerservice.aidl.server;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class StatisticsInterfaceProxy
  implements IStatisticsInterface
{
  /**
   * The binder of the other process, which does the real work.
   */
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
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // Code 1 must match the stub's getUserImprovementState case; flag 0 makes this a blocking
      // call that waits for the reply.
      this.remote.transact(1, localParcel1, localParcel2, 0);
      // Rethrows here any exception the server wrote in place of a result.
      localParcel2.readException();
      int i = localParcel2.readInt();
      if (i != 0)
        bool = true;
      return bool;
    }
    finally
    {
      // Both parcels come from a pool and return to it even if transact throws.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public boolean setUserImprovementState(boolean paramBoolean)
    throws RemoteException
  {
    boolean bool = false;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      int i = 1;
      localParcel1.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      if (!paramBoolean)
        i = 0;
      localParcel1.writeInt(i);
      // Code 2 must match the stub's set case; the int written above is the only argument.
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int j = localParcel2.readInt();
      if (j != 0)
        bool = true;
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
