package com.obtatec.gncustomerservice.aidl.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStatisticsInterface extends IInterface
{
  public boolean getUserImprovementState()
    throws RemoteException;

  public boolean setUserImprovementState(boolean paramBoolean)
    throws RemoteException;

  /**
   * Server-side binder; the descriptor string must match the proxy's interface token exactly or
   * enforceInterface rejects the call.
   */
  public static abstract class Stub extends Binder implements IStatisticsInterface
  {
    public Stub()
    {
      attachInterface(this, "com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
    }

    public static IStatisticsInterface asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null)
        return null;
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // Same-process callers get the implementation itself with no parceling; other callers get a
      // proxy over the binder.
      if ((localIInterface != null) && ((localIInterface instanceof IStatisticsInterface)))
        return (IStatisticsInterface)localIInterface;
      return new StatisticsInterfaceProxy(paramIBinder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      int i = 0;
      switch (code)
      {
      default:
        // Unknown codes go to Binder, which also answers the standard ping and dump transactions.
        return super.onTransact(code, data, reply, flags);
      // interface transaction: reply with the descriptor
      case INTERFACE_TRANSACTION:
        reply.writeString("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
        return true;
      case 1:
        // Each call checks the interface token before reading arguments, so a parcel for another
        // interface fails here.
        data.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
        boolean bool3 = getUserImprovementState();
        reply.writeNoException();
        // Booleans cross the binder as ints: 1 for true, 0 for false.
        int k = i;
        if (bool3)
          k = 1;
        reply.writeInt(k);
        return true;
      case 2:
        data.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
        // Any nonzero int counts as true, matching the proxy's encoding.
        boolean bool2 = setUserImprovementState(data.readInt() != 0);
        reply.writeNoException();
        int j = i;
        if (bool2)
          j = 1;
        reply.writeInt(j);
        return true;
      }
    }
  }
}
