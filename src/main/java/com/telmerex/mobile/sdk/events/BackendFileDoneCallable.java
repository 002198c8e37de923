package com.telmerex.mobile.sdk.events;

import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkBaseEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;

import java.util.concurrent.Callable;

class BackendFileDoneCallable implements Callable {

	public TelmerexMobileSdkBaseEventListener listener;
	public TelmerexMobileSdkStatus status;

	@Override
	public Object call() throws Exception {

		// V2 is checked first so its listeners get the V2 callback; any other listener must
		// implement TelmerexNeonFileEventListener, or the cast throws.
		if (listener instanceof TelmerexNeonFileEventListenerV2) {

			((TelmerexNeonFileEventListenerV2)listener).backendRequestAddFileDoneEvent(status);

		} else {

			((TelmerexNeonFileEventListener)listener).backendRequestAddFileDoneEvent(status);

		}

		return null;

	}

}
