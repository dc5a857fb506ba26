// Stand-in for the AdView SDK's banner: an empty view that logs its request.
package com.kyview;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.kyview.interfaces.AdViewInterface;

public class AdViewStream extends View {
	public AdViewStream(Context context, String sdkKey) {
		super(context);
		Log.i("AdView", "banner requested");
	}

	public void setAdViewInterface(AdViewInterface listener) {
	}
}
