// Stand-in for the AMoAd app wall: an empty activity.
package com.amoad.amoadsdk;

import android.app.Activity;

public class AMoAdSdkWallActivity extends Activity {
}
