package com.evvirio.mph.pushserver;

/**
 * Holds the running ConnectService, so ConnectionManager can reach its binder.
 */
public class ServiceHolder {
	private static ConnectService service;

	static void attach(ConnectService running) {
		service = running;
	}

	static void detach(ConnectService stopped) {
		if (service == stopped) {
			service = null;
		}
	}

	/** The running service, or null */
	static ConnectService getService() {
		return service;
	}
}
