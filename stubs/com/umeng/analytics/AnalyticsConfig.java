// Stand-in for Umeng analytics' settings.
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void setAppkey(String key) {
	}

	public static void setChannel(String channel) {
	}

	public static void enableEncrypt(boolean encrypt) {
	}
}
