// Stand-in for the AdView SDK's ad listener.
package com.kyview.interfaces;

import android.view.View;

public interface AdViewInterface {
	void onClickAd();

	void onDisplayAd();

	void onReceivedAd(int arg0, View arg1);

	void onReceivedAdFailed(String arg0);
}
