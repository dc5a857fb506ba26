// Stand-in for the AdView SDK's interstitial manager: it logs each request.
package com.kyview.screen.interstitial;

import android.content.Context;
import android.util.Log;

import com.kyview.interfaces.AdInstlInterface;

public class AdInstlManager {
	public AdInstlManager(Context context, String sdkKey) {
	}

	public void setAdViewInterface(AdInstlInterface listener) {
	}

	public void requestAndshow() {
		Log.i("AdView", "interstitial requested");
	}
}
