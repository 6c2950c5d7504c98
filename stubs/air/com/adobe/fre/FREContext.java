// Stand-in for Adobe AIR's com.adobe.fre.FREContext (AIR supplies the real class at run time).
// Only what the project's code calls, and the hand-over of the activity that the AIR runtime does.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

	private Activity activity;

	/** The AIR runtime's part: hand the context the activity that hosts the AIR application. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
