package com.evvirio.mph.pushserver;

import com.evvirio.aidl.ConnectServiceStub;

/**
 * The Binder ConnectService hands its clients: start() opens the push connection.
 */
class ConnectBinder extends ConnectServiceStub {
	private final ConnectService service;

	ConnectBinder(ConnectService service) {
		this.service = service;
	}

	@Override
	public void start() {
		ConnectionManager.getInstance(service).connect();
	}
}
