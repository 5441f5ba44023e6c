/*
 * Tests the splash screen ShanpingActivity. The first launch shows a privacy dialog: confirming
 * stores "privacy" and leads to MainActivity, declining shows a toast and finishes. Later launches
 * switch to MainActivity after about two seconds, or first show an ad in allads when "adsads" is
 * set, unless a VIP is signed in. The choreographer is paused before every test, so the clock only
 * moves by the exact durations passed to Host.run. prefs and signInVip are shared with HomeTest.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.User;
import com.seldano.cardmade.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static SharedPreferencesUtil prefs() {
        // Builds a new wrapper over the default preferences on each call. Values put here are what
        // screens launched afterwards read.
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    /** Signs up and in a VIP user through the backend. */
    static void signInVip() {
        // The VIP flag must be set before signUp, so the stored account is VIP. The empty callback
        // ignores the result, and Host.idle follows so the new user is current before the next
        // launch.
        User user = new User();
        user.setUsername("13800000000");
        user.setPassword("secret");
        user.setVip(true);
        user.signUp(new SaveListener<User>() {
            @Override
            public void done(User result, BmobException e) {
            }
        });
        Host.idle();
    }

    @Before
    public void letTheClockRunOnlyWhenTheTestSays() {
        // With frames paused, splash delays cannot run on their own. Each test advances time
        // explicitly, which keeps the timing assertions exact.
        ShadowChoreographer.setPaused(true);
    }

    private static Activity launch() throws Exception {
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), ShanpingActivity.class));
    }

    @Test
    public void agreeingToPrivacyOpensTheMainWindowAfterTheSplash() throws Exception {
        Activity splash = launch();
        // The privacy buttons are looked up through the window's decor view.
        splash.getWindow().getDecorView().findViewById(R.id.privacy_confirm).performClick();
        assertTrue(prefs().contain("privacy"));
        // Five seconds is well past the splash delay, so the front screen must already be
        // MainActivity.
        Activity front = Host.run(splash, Duration.ofSeconds(5));
        assertEquals(MainActivity.class, front.getClass());
    }

    @Test
    public void decliningPrivacyShowsAToastAndClosesTheApp() throws Exception {
        Activity splash = launch();
        splash.getWindow().getDecorView().findViewById(R.id.privacy_not_confirm).performClick();
        assertEquals(splash.getString(R.string.not_confirm_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertFalse(prefs().contain("privacy"));
    }

    @Test
    public void laterLaunchSetsUpAnalyticsOpensTheMainWindowAfterTwoSecondsAndStoresTheAdsFlag() throws Exception {
        prefs().put("privacy", true);
        Activity front = Host.run(launch(), Duration.ofMillis(1800));
        assertEquals(ShanpingActivity.class, front.getClass());
        // Analytics setup is detected by log output under this tag.
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        assertTrue("the visible Ads object stores adsads", prefs().contain("adsads"));
        // Without the flag the ad container stays GONE.
        assertEquals(View.GONE, front.findViewById(R.id.allads).getVisibility());
        assertEquals(MainActivity.class, Host.run(front, Duration.ofMillis(300)).getClass());
    }

    @Test
    public void laterLaunchWithTheAdsFlagShowsTheSplashAdUntilItIsDismissed() throws Exception {
        prefs().put("privacy", true);
        prefs().put("adsads", true);
        // With the flag, the splash is still in front at 2500 ms with one ad view shown. A further
        // 1500 ms, 4000 ms in total, reaches MainActivity.
        Activity front = Host.run(launch(), Duration.ofMillis(2500));
        assertEquals(ShanpingActivity.class, front.getClass());
        ViewGroup ads = front.findViewById(R.id.allads);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
        assertEquals(MainActivity.class, Host.run(front, Duration.ofMillis(1500)).getClass());
    }

    @Test
    public void aVipUserSkipsTheSplashAd() throws Exception {
        prefs().put("privacy", true);
        prefs().put("adsads", true);
        signInVip();
        // A VIP user reaches MainActivity by 2100 ms, the same timing as having no ad.
        Activity front = Host.run(launch(), Duration.ofMillis(2100));
        assertEquals(MainActivity.class, front.getClass());
    }
}
