// Stand-in for the AdView SDK's targeting settings.
package com.kyview;

public class AdViewTargeting {
	public enum InstlSwitcher { CANCLOSED }

	public static void setInstlSwitcherMode(InstlSwitcher mode) {
	}
}
