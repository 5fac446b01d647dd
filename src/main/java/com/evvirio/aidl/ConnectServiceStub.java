package com.evvirio.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 推送服务给客户端的接口 (written by hand in the form AIDL generates): the Binder a client of
 * ConnectService gets, with the calls it can make.
 */
public abstract class ConnectServiceStub extends Binder implements IInterface {

	/** Opens the service's connection to the push server, if it is not open yet */
	public abstract void start() throws RemoteException;

	@Override
	public IBinder asBinder() {
		return this;
	}
}
