/*
 * Client side of the binder interface for a data plugin service. Each method packs its arguments
 * into a pooled Parcel, makes a blocking transact call with the matching Stub transaction code,
 * and unpacks the reply. The write order here must mirror the read order in Stub.onTransact,
 * because a Parcel carries only a sequence of values and no field names. Every call begins with
 * the interface token, which the receiving side checks before it reads anything else. Exceptions
 * thrown by the remote implementation come back in the reply and are rethrown by readException.
 */
package com.obtatec.dataghost.plugin.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PathInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;

import java.util.List;

class DataGhostServiceProxy implements IDataGhostService {
	/**
	 * Binder handle to the remote service, as passed in by Stub.asInterface; every transaction
	 * goes through it.
	 */
	private IBinder mRemote;
	DataGhostServiceProxy(IBinder remote){
		mRemote = remote;
	}
	@Override
	public IBinder asBinder() {
		return mRemote;
	}
	
    public java.lang.String getInterfaceDescriptor()
    {
        return "com.obtatec.dataghost.plugin.aidl.IDataGhostService";
    }
	
	@Override
	public PluginInfo getPluginInfo() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		PluginInfo result;
		try {
			data.writeInterfaceToken("com.obtatec.dataghost.plugin.aidl.IDataGhostService");
			// Flags 0 makes this a two-way call, so it blocks until the remote side has filled the
			// reply.
			mRemote.transact(Stub.TRANSACTION_getPluginInfo,data,reply,0);
			// This must be read first from the reply, because it rethrows any exception the remote
			// method raised before the result is read.
			reply.readException();
			// The Stub writes 1 and then the object for a non-null PluginInfo, and just 0 for
			// null, so a 0 marker yields null here.
			if(0 != reply.readInt()){
				result = PluginInfo.CREATOR.createFromParcel(reply);
			}else{
				result = null;
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public boolean prepare() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken("com.obtatec.dataghost.plugin.aidl.IDataGhostService");
			mRemote.transact(Stub.TRANSACTION_prepare,data,reply,0);
			reply.readException();
			result = 0!=reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public List<FileInfo> getFileInfo() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		List<FileInfo> result;
		try {
			data.writeInterfaceToken("com.obtatec.dataghost.plugin.aidl.IDataGhostService");
			mRemote.transact(Stub.TRANSACTION_getFileInfo,data,reply,0);
			reply.readException();
			// Reads the list that the Stub wrote with writeTypedList, building each element
			// through FileInfo.CREATOR.
			result = reply.createTypedArrayList(FileInfo.CREATOR);
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void handleSendCompleted() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.obtatec.dataghost.plugin.aidl.IDataGhostService");
			mRemote.transact(Stub.TRANSACTION_handleSendCompleted,data,reply,0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}

	}

	@Override
	public boolean restore(List<String> paths, long totalSize) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken("com.obtatec.dataghost.plugin.aidl.IDataGhostService");
			// The argument order is paths and then totalSize, matching the Stub's
			// createStringArrayList followed by readLong.
			data.writeStringList(paths);
			data.writeLong(totalSize);
			
			mRemote.transact(Stub.TRANSACTION_restore,data,reply,0);
			
			reply.readException();
			result = 0 != reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public boolean restoreV2(List<PathInfo> paths, long totalSize)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken("com.obtatec.dataghost.plugin.aidl.IDataGhostService");
			// A typed list of PathInfo, which the far side rebuilds through PathInfo.CREATOR.
			data.writeTypedList(paths);
			data.writeLong(totalSize);
			
			mRemote.transact(Stub.TRANSACTION_restoreV2,data,reply,0);
			
			reply.readException();
			result = 0 != reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void handleRestoreCompleted() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.obtatec.dataghost.plugin.aidl.IDataGhostService");
			mRemote.transact(Stub.TRANSACTION_handleRestoreCompleted,data,reply,0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}

		
	}

	@Override
	public boolean restoreV3(List<PathInfo> pathInfos, List<String> tempPaths,
			long totalSize) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		boolean result;
		try {
			data.writeInterfaceToken("com.obtatec.dataghost.plugin.aidl.IDataGhostService");
			// Three values go in a fixed order: path infos, temporary paths, then total size.
			// Reordering them here without changing the Stub would misread the data.
			data.writeTypedList(pathInfos);
			data.writeStringList(tempPaths);
			data.writeLong(totalSize);
			mRemote.transact(Stub.TRANSACTION_restoreV3,data,reply,0);
			reply.readException();
			result = 0 != reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}
}
