// Stand-in for the AdView SDK's interstitial listener.
package com.kyview.interfaces;

public interface AdInstlInterface extends AdViewInterface {
	void onAdDismiss();
}
