/*
 * Robolectric tests of CasualGame2c: its launch from the splash up to the signature check that
 * calls System.exit, when it requests interstitials again on stop, where the banner goes, its
 * session reports and its static entry points. The ad manager, banner and analytics classes write
 * fixed messages under the "AdView" and "Umeng" tags, and logs() counts those messages. Every test
 * but the first uses pastCheck(), which never runs onCreate. So those tests skip the exit and set
 * the fields it would have set.
 */
package jp.miveren.casualgame2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.kyview.AdViewStream;
import com.kyview.screen.interstitial.AdInstlManager;
import com.midatec.start;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CasualGame2cTest {
	/**
	 * Counts only exact message matches under the tag, across everything logged so far in the
	 * test.
	 */
	private static long logs(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
	}

	/** onCreate's state past the signature check: the view built, me set, one interstitial pending. */
	private static CasualGame2c pastCheck() {
		// get() without create() leaves onCreate, and so the signature check, unrun.
		CasualGame2c game = Robolectric.buildActivity(CasualGame2c.class).get();
		// The fields are set by name through reflection, so renaming them in CasualGame2c breaks
		// this only at run time.
		ReflectionHelpers.setField(game, "adInstlManager", new AdInstlManager(game, "key"));
		ReflectionHelpers.setField(game, "isInstl", true);
		// The game view becomes content child 0, which the banner test relies on.
		game.setContentView(game.onCreateView());
		// The static entry points tested below start activities through this field, so their
		// intents show up on this instance.
		ReflectionHelpers.setStaticField(CasualGame2c.class, "me", game);
		return game;
	}

	@Test
	public void startFromSplashRequestsInterstitialThenExitsAtSignatureCheck() {
		start splash = Robolectric.setupActivity(start.class);
		// The splash's full 3000 ms delay runs, which queues its intent for CasualGame2c.
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo(splash.getPackageName()).signatures =
				new Signature[] {new Signature("0a1b2c3d")};
		// Stays -1 unless System.exit is called.
		int[] exit = {-1};
		// Allows every permission, so installing and later removing the manager is allowed. It
		// turns System.exit into a SecurityException after recording the status.
		SecurityManager catchExit = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException();
			}
		};
		// Each override is called once before the manager is installed, so the classes they use
		// are already loaded once it is active.
		catchExit.checkPermission(null);
		try {
			catchExit.checkExit(-1);
		} catch (SecurityException warmUp) {
		}
		System.setSecurityManager(catchExit);
		try {
			// A SecurityException is a RuntimeException and is caught below. fail() throws an
			// AssertionError, which is not caught, so returning from create fails the test.
			Robolectric.buildActivity(CasualGame2c.class, shadowOf(splash).getNextStartedActivity()).create();
			fail();
		} catch (RuntimeException exited) {
			System.out.println("The signature check refused this run's certificate: System.exit(" + exit[0] + ")");
		} finally {
			// Removed in finally, so an exit in a later test is not intercepted.
			System.setSecurityManager(null);
		}
		assertEquals(0, exit[0]);
		// The interstitial was requested once, before the check exited.
		assertEquals(1, logs("AdView", "interstitial requested"));
	}

	@Test
	public void interstitialIsRequestedAgainOnStopOnlyAfterDismiss() {
		CasualGame2c game = pastCheck();
		// The interstitial is still pending, so this stop requests nothing. After the dismiss, the
		// next stop requests one and it is pending again, so the last stop adds nothing: one
		// request in all.
		game.onStop();
		game.onAdDismiss();
		game.onStop();
		game.onStop();
		assertEquals(1, logs("AdView", "interstitial requested"));
	}

	@Test
	public void bannerIsAddedOnceAtBottomCentreOverTheGameView() {
		CasualGame2c game = pastCheck();
		// The method is private, so it is called by reflection. The second call must not add a
		// second banner, so content holds only the game view and one banner.
		ReflectionHelpers.callInstanceMethod(game, "showBanner");
		ReflectionHelpers.callInstanceMethod(game, "showBanner");
		ViewGroup content = game.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(1) instanceof AdViewStream);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				((FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).gravity);
	}

	@Test
	public void resumeAndPauseReportToMobclickAgent() {
		CasualGame2c game = pastCheck();
		game.onResume();
		game.onPause();
		// The Umeng entries use the context's simple class name, so the expected text is
		// "CasualGame2c".
		assertEquals(1, logs("Umeng", "onResume CasualGame2c"));
		assertEquals(1, logs("Umeng", "onPause CasualGame2c"));
	}

	@Test
	public void callsFromNativeCode() {
		CasualGame2c game = pastCheck();
		// Expects the SDK level Robolectric runs this test under.
		assertEquals(Build.VERSION.SDK_INT, CasualGame2c.androidVersionCheck());

		CasualGame2c.originalAd("https://example.com/app");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/app"), view.getData());

		CasualGame2c.appliPromotionAd();
		Intent wall = shadowOf(game).getNextStartedActivity();
		assertEquals(AMoAdSdkWallActivity.class.getName(), wall.getComponent().getClassName());
		// Only the presence of appKey is checked, not its value.
		assertTrue(wall.hasExtra("appKey"));
	}
}
