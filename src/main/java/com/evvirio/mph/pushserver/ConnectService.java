/*
 * Android service that keeps the app's server connection alive for the life of the service.
 * onCreate registers the instance with ServiceHolder, each onStartCommand asks the
 * ConnectionManager singleton to connect, and onDestroy releases that manager and then detaches
 * the instance. Bound clients receive a ConnectBinder built around this service. The
 * RequestCallback methods have empty bodies, so request results delivered here have no effect.
 */
package com.evvirio.mph.pushserver;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.evvirio.aidl.ConnectServiceStub;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.request.RequestContext;

/**
 * 服务与服务器保持连接的服务类 
 * @see onStartCommand
 * 
 */
public class ConnectService extends Service  implements RequestCallback{
	
	public AMapLocationClient locationClient=null;
	public AMapLocationClientOption locationClientOption=null;

	/**
	 * client与服务器的IBinder接口
	 */
	private ConnectServiceStub binder = new ConnectBinder(this);

	@Override
	public void onCallBeforeExecuteRequest() {
	}

	@Override
	public void onRequestSuccess(Handler handler, String result, int taskId,
			RequestContext context, String action) {
	}

	@Override
	public void onExceptionThrow(Handler handler, Exception exception) {
	}

	@Override
	public void onOtherReasonFailed(Handler handler, int failedReason) {
		
	}

	@Override
	public void onRequestFailed(Handler handler, int statusCode) {
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ServiceHolder.attach(this);

	}

	@Override
	public IBinder onBind(Intent intent) {
		// The same binder object is returned for every bind, because it is created once when the
		// service instance is constructed.
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start request, so connect may be called several times during one service
		// lifetime; the superclass result keeps the platform's default restart mode.
		ConnectionManager.getInstance(this).connect();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The manager is released before the instance is detached, which reverses the
		// attach-then-connect order of onCreate and onStartCommand.
		ConnectionManager.getInstance(this).release();
		ServiceHolder.detach(this);
		System.out.println("DESTROY");
	}

}
