/*
 * FREFunction that ignores its args and passes the context's current Activity to
 * UCGameSDK.defaultSDK().showFloatButton with 0, 0 and false.
 */
package cn.uc.gamesdk.ane;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class UCFHideFloatButton implements FREFunction {
	private final static String TAG = "UCFHideFloatButton";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		Log.d(TAG, TAG + " calling...");
		try {
			// get current active activity
			Activity act = context.getActivity();
			UCGameSDK.defaultSDK().showFloatButton(act, 0, 0, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception is printed and swallowed; the caller always receives null.
		return null;
	}

}
