// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar), which only the runtime supplies.
// The host (here the example and the tests) hands in the Activity and reads the status events back.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class FREContext {
	private Activity activity;
	private final LinkedBlockingQueue<String[]> statusEvents = new LinkedBlockingQueue<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
	}

	/** The host's side: the next status event as {code, level}, or null after 10 seconds. */
	public String[] nextStatusEvent() throws InterruptedException {
		return statusEvents.poll(10, TimeUnit.SECONDS);
	}
}
