// Stand-in for Umeng analytics' session reports: it logs each one.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.i("Umeng", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("Umeng", "onPause " + context.getClass().getSimpleName());
	}
}
