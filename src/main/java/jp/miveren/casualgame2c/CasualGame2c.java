/*
 * Hosts the cocos2d-x game view, loads the native library, and adds ads and analytics around it.
 * onCreate runs KTinit first, which sets up analytics, builds the interstitial manager, requests
 * an interstitial and checks the app's signing certificate. It then stores the instance in the
 * static field me and adds a bottom banner. The static methods originalAd and appliPromotionAd go
 * through me, so they work only after onCreate has run. The isInstl flag gates interstitial
 * requests: it is set when one is requested, cleared in onAdDismiss, and a new request is tried on
 * every onStop.
 */
package jp.miveren.casualgame2c;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.kyview.AdViewStream;
import com.kyview.AdViewTargeting;
import com.kyview.interfaces.AdInstlInterface;
import com.kyview.screen.interstitial.AdInstlManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CasualGame2c extends Cocos2dxActivity implements AdInstlInterface{
	private static CasualGame2c me = null;
	private AdInstlManager adInstlManager = null;
	private AdViewStream adStream = null;
	private boolean isBanner = false;
	private boolean isInstl = false;

	static {
		 // ライブラリのロード
		 System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// KTinit runs before the base class setup, so its signature check can end the process
		// before the game view is created.
		KTinit();
		super.onCreate(savedInstanceState);
		me = this; // コンテキストの確保
		showBanner();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The chooser arguments are red, green, blue, alpha, depth and stencil sizes, giving 5-6-5
		// colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	public static int androidVersionCheck() {
		return android.os.Build.VERSION.SDK_INT;
	}

	// アプリ紹介画面遷移
	public static void originalAd(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// This starts the activity on the caller's thread, unlike appliPromotionAd, and fails if
		// me is still null.
		me.startActivity(intent);

	}

	public static void appliPromotionAd() {
		me.runOnUiThread(new Runnable() {

			@Override
			public void run() {
		        Intent intent = new Intent(me, AMoAdSdkWallActivity.class);
		        intent.putExtra("appKey", "YOUR_AMOAD_APP_KEY");
		        me.startActivity(intent);
			}
		});
	}

	private void showBanner() {
		if (!this.isBanner) {
			this.adStream = new AdViewStream(this, "YOUR_ADVIEW_SDK_KEY");
			this.adStream.setAdViewInterface(this);

			FrameLayout.LayoutParams l_params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			l_params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			// The banner is stacked over the game view at bottom centre, and isBanner stops
			// repeated calls from adding a second banner.
			addContentView(this.adStream, l_params);

			this.isBanner = true; // バナー表示済みのフラグを立てる
		}
	}

	private void showInstl() {
		if (!this.isInstl) {
			// adInstlManager must already exist, so showInstl is only valid after KTinit has built
			// it.
			this.adInstlManager.requestAndshow();
			this.isInstl = true; // インステスト表示済みのフラグを立てる
		}
	}

	public void KTinit() {
		// 集計系
		com.umeng.analytics.AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
		com.umeng.analytics.AnalyticsConfig.setChannel("汝之罪孽3");
		com.umeng.analytics.AnalyticsConfig.enableEncrypt(true);

		// 広告
		AdViewTargeting.setInstlSwitcherMode(AdViewTargeting.InstlSwitcher.CANCLOSED);
		this.adInstlManager = new AdInstlManager(this, "YOUR_ADVIEW_SDK_KEY");
		adInstlManager.setAdViewInterface(this);

		// init
		showInstl(); // インステスト表示

        // 署名　check
		String digest = null;
		try {
			android.content.pm.PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES);
		    android.content.pm.Signature[] signs = pinfo.signatures;
		    // Only the first signing certificate is checked.
		    android.content.pm.Signature sig = signs[0];
		    digest = sig.toCharsString();
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
		    // If the app's own package info cannot be found, the process exits.
		    System.exit(0);
		    return;
		}

		// The String hash of the certificate's character form is compared with a fixed value, and
		// any mismatch ends the process.
		if (digest.hashCode() != -773051704) { // 署名が設定値と異なる場合は終了する
			 System.exit(0);

		}
	}

	// 広告処理
	@Override
	public void onClickAd() {
	}
	@Override
	public void onDisplayAd() {
	}
	@Override
	public void onReceivedAd(int arg0, View arg1) {
	}
	@Override
	public void onReceivedAdFailed(String arg0) {
	}
	@Override
	public void onAdDismiss() {
		this.isInstl = false; // インステスト表示済みのフラグを下ろす
	}

	// 集計系処理
    @Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each stop while the flag is down requests a fresh interstitial.
		showInstl(); // インステストを表示しなおす
	}

}
