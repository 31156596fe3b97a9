/*
 * Declares the operations of a remote data plugin service and the Binder Stub that serves them.
 * Callers get an IDataGhostService through Stub.asInterface, which returns the local object when
 * the service lives in the same process and a DataGhostServiceProxy otherwise. The proxy turns
 * each call into a transaction code plus a Parcel. Stub.onTransact decodes the code, reads the
 * arguments in the order the proxy wrote them, calls the abstract method the service implements,
 * and writes the result back. Both sides must agree on the descriptor string, the transaction
 * numbers and the argument layout.
 */
package com.obtatec.dataghost.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PathInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;

import java.util.List;

public interface IDataGhostService extends IInterface{
	public PluginInfo getPluginInfo() throws RemoteException;
	
	public boolean prepare() throws RemoteException;
	
	public List<FileInfo> getFileInfo() throws RemoteException;
	
	//通知发送完成
	public void handleSendCompleted() throws RemoteException;
	
	//通知目录，支持多目录
	public boolean restore(List<String> paths,long totalSize) throws RemoteException;
	
	//收数据。支持多目录
	public boolean restoreV2(List<PathInfo> pathInfos,long totalSize) throws RemoteException;
	
	//通知接收完成
	public void handleRestoreCompleted() throws RemoteException;

	//本地恢复。支持多目录,支持多临时目录。
	public boolean restoreV3(List<PathInfo> pathInfos,
			List<String> tempPaths, long totalSize) throws RemoteException;
	

    /**
     * Base class that a service extends to implement the interface; it is itself the Binder, so
     * asBinder returns this.
     */
    public static abstract class Stub extends Binder implements IDataGhostService {
		/**
		 * Interface token checked on every call; it must equal the string the proxy writes with
		 * writeInterfaceToken.
		 */
		private static final String DESCRIPTOR = "com.obtatec.dataghost.plugin.aidl.IDataGhostService";
		
		/**
		 * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order and shared with the
		 * proxy. Renumbering only one side would route calls to the wrong method; for example, the
		 * proxy's restoreV2 would arrive as FIRST_CALL_TRANSACTION + 5 but could reach a different
		 * case.
		 */
		static final int TRANSACTION_getPluginInfo = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_prepare = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getFileInfo = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_handleSendCompleted = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_restore = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_restoreV2 = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_handleRestoreCompleted = FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_restoreV3 = FIRST_CALL_TRANSACTION + 7;
        
		public Stub(){
			 // Registers this object under DESCRIPTOR so queryLocalInterface can find it when the
			 // caller is in the same process.
			 this.attachInterface(this, DESCRIPTOR);
		}
		   /**
	     * Cast an IBinder object into an IDataGhostService interface,
	     * generating a proxy if needed.
	     */
	    public static IDataGhostService asInterface(IBinder obj)
	    {
	        if ((obj==null)) {
	            return null;
	        }
	        // This is non-null only when obj is a local Stub registered under DESCRIPTOR, and in
	        // that case calls skip parceling entirely.
	        android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
	        if (((iin!=null)&&(iin instanceof IDataGhostService))) {
	            return ((IDataGhostService)iin);
	        }
	        return new DataGhostServiceProxy(obj);
	    }
	    
		@Override
		public IBinder asBinder() {
			return this;
		}
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch(code){
			case TRANSACTION_getPluginInfo:{
				// Throws SecurityException if the caller's token differs from DESCRIPTOR, so a
				// mismatched client is rejected before any argument is read.
				data.enforceInterface(DESCRIPTOR);
                PluginInfo result = this.getPluginInfo();
                // Marks a normal return; the proxy's readException expects this header before the
                // value.
                reply.writeNoException();
                // A nullable result is encoded as a 1 or 0 marker, followed by the object only
                // when it is present.
                if ((result!=null)) {
                    reply.writeInt(1);
                    // Flags the object as a return value when it writes itself into the reply.
                    result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(0);
                }
                return true;
			}
			case TRANSACTION_prepare:{
				data.enforceInterface(DESCRIPTOR);
                boolean result = this.prepare();
                reply.writeNoException();
                // Booleans travel as ints, with 1 for true and 0 for false, which the proxy turns
                // back with a non-zero test.
                reply.writeInt(((result)?(1):(0)));
                return true;
			}
			case TRANSACTION_getFileInfo:{
				data.enforceInterface(DESCRIPTOR);
                List<FileInfo> result = this.getFileInfo();
                reply.writeNoException();
                reply.writeTypedList(result);
                return true;
			}
			case TRANSACTION_handleSendCompleted:{
				data.enforceInterface(DESCRIPTOR);
                this.handleSendCompleted();
                reply.writeNoException();
                return true;
			}
			case TRANSACTION_restore:{
				data.enforceInterface(DESCRIPTOR);
                List<String> _arg0;
                // Reads the values in the exact order restore wrote them: the string list first,
                // then the long size.
                _arg0 = data.createStringArrayList();
                long _arg1;
                _arg1 = data.readLong();
                boolean result = this.restore(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(((result)?(1):(0)));
                return true;
			}
			case TRANSACTION_restoreV2:{
				data.enforceInterface(DESCRIPTOR);
				List<PathInfo> pathInfos;
				pathInfos = data.createTypedArrayList(PathInfo.CREATOR);
                long _arg1;
                _arg1 = data.readLong();
                boolean result = this.restoreV2(pathInfos, _arg1);
                reply.writeNoException();
                reply.writeInt(((result)?(1):(0)));
                return true;
			}
			case TRANSACTION_handleRestoreCompleted:{
				data.enforceInterface(DESCRIPTOR);
                this.handleRestoreCompleted();
                reply.writeNoException();
                return true;
			}
			case TRANSACTION_restoreV3:{
				data.enforceInterface(DESCRIPTOR);
				List<PathInfo> pathInfos;
				pathInfos = data.createTypedArrayList(PathInfo.CREATOR);
                List<String> tempPaths;
                tempPaths = data.createStringArrayList();
                long _arg1;
                _arg1 = data.readLong();
                boolean result = this.restoreV3(pathInfos, tempPaths,_arg1);
                reply.writeNoException();
                reply.writeInt(((result)?(1):(0)));
                return true;
			}
			// Standard descriptor query from the Binder framework, answered without an interface
			// token check.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Any code not matched above goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
    }
}
