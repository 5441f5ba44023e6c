/*
 * Tests the profile screen PersonActivity. The header reflects sign-in state and VIP status, and
 * the rows start their screens with specific extras. Sign-out and account removal only act for a
 * signed-in user, drafts and favourites ask for storage permission first, and rating either opens
 * a store link or shows a hint. tap reports the intent a click started, and assertOpens and
 * assertShows build their checks on it and on the header views. Accounts are made through
 * AccountTest.signUp.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.Bmob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {
    /**
     * These two permissions are granted in meRowsOpenTheirScreens and must match exactly what the
     * screen requests when they are missing.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent tap(Activity person, int id) {
        // Idling after the click lets posted handlers run first. getNextStartedActivity removes
        // the intent it returns, so each tap sees only its own intent, or null if nothing was
        // started.
        person.findViewById(id).performClick();
        Host.idle();
        return shadowOf(person).getNextStartedActivity();
    }

    /**
     * Passing a null key skips the extra check and compares only the target class name.
     */
    private static void assertOpens(Activity person, int id, Class<?> screen, String key, String value) {
        Intent next = tap(person, id);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, next.getStringExtra(key));
        }
    }

    /**
     * A null vip skips the label text check, for signed-out cases where the label is invisible.
     */
    private static void assertShows(Activity person, String login, int vipVisibility, String vip, int editVisibility) {
        assertEquals(login, ((TextView) person.findViewById(R.id.login_or_register)).getText().toString());
        TextView label = person.findViewById(R.id.pro_label);
        assertEquals(vipVisibility, label.getVisibility());
        if (vip != null) {
            assertEquals(vip, label.getText().toString());
        }
        assertEquals(editVisibility, person.findViewById(R.id.modify_person_message).getVisibility());
    }

    @Test
    public void meFromTheMainWindowOffersLoginWhenSignedOut() throws Exception {
        Activity person = Host.click(Host.launch(MainActivity.class), R.id.main_person);
        assertEquals(PersonActivity.class, person.getClass());
        assertShows(person, "登录/注册", View.INVISIBLE, null, View.GONE);
        assertEquals(LoginActivity.class, Host.click(person, R.id.login_or_register).getClass());
    }

    @Test
    public void meShowsTheSignInStateOnResume() {
        // setup drives the screen through create, start and resume. Changing the account while
        // paused and then resuming shows that the header refreshes on resume.
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity person = controller.get();
        controller.pause();
        AccountTest.signUp("13800000001", "pw", false);
        controller.resume();
        // The third signUp argument selects which of the two asserted label texts shows: false
        // gives the plain-user label, true the other.
        assertShows(person, "已登录", View.VISIBLE, "普通用户", View.VISIBLE);
        controller.pause();
        // Logging out before the second sign-up makes sure the earlier account is no longer
        // current.
        User.logOut();
        AccountTest.signUp("13800000002", "pw", true);
        controller.resume();
        assertShows(person, "已登录", View.VISIBLE, "专业版", View.VISIBLE);
        controller.pause();
        User.logOut();
        controller.resume();
        assertShows(person, "登录/注册", View.INVISIBLE, null, View.GONE);
    }

    @Test
    public void meKeepsTheUserAcrossABackendRestart() throws Exception {
        AccountTest.signUp("13800000003", "pw", false);
        // Initializing the backend SDK again after sign-up must not drop the current user. The
        // launched screen still shows the account as signed in.
        Bmob.initialize(app, "YOUR_BMOB_APP_ID");
        assertShows(Host.launch(PersonActivity.class), "已登录", View.VISIBLE, "普通用户", View.VISIBLE);
    }

    @Test
    public void meRowsOpenTheirScreens() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        AccountTest.signUp("13800000004", "pw", false);
        Activity person = Host.launch(PersonActivity.class);
        assertOpens(person, R.id.modify_password, ModifyPasswordActivity.class, null, null);
        assertOpens(person, R.id.modify_person_message, ModifyPersonMessageActivity.class, null, null);
        assertOpens(person, R.id.person_collect_message, HtmlDetailActivity.class, "type", "person_collect_message");
        assertOpens(person, R.id.sdk_share, HtmlDetailActivity.class, "type", "sdk_share");
        assertOpens(person, R.id.my_advice, AdviceActivity.class, null, null);
        assertOpens(person, R.id.my_draft, DraftActivity.class, "from", "from_type_person");
        assertOpens(person, R.id.my_mengzhao, MyCollectionActivity.class, null, null);
        assertOpens(person, R.id.my_pri, PrivacyDetailActivity.class, PrivacyDetailActivity.FROM, PrivacyDetailActivity.FROM_PRI);
        assertOpens(person, R.id.my_user, PrivacyDetailActivity.class, PrivacyDetailActivity.FROM, PrivacyDetailActivity.FROM_USER);
    }

    @Test
    public void meSignsOutAndRemovesTheUserOnlyWhenSignedIn() throws Exception {
        Activity person = Host.launch(PersonActivity.class);
        // While signed out, the change-password row starts nothing and only shows a toast.
        assertNull(tap(person, R.id.modify_password));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        tap(person, R.id.login_out);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        tap(person, R.id.remove_user);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Each of sign-out and removal needs its own fresh sign-up, because both leave no current
        // user and reset the header.
        AccountTest.signUp("13800000005", "pw", false);
        tap(person, R.id.login_out);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(User.getCurrentUser(User.class));
        assertShows(person, "登录/注册", View.INVISIBLE, null, View.GONE);
        AccountTest.signUp("13800000006", "pw", false);
        tap(person, R.id.remove_user);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertNull(User.getCurrentUser(User.class));
        assertShows(person, "登录/注册", View.INVISIBLE, null, View.GONE);
    }

    @Test
    public void draftsAndFavouritesAskForStorageFirst() throws Exception {
        // Toast counts add up over the run, so the test takes a baseline and expects exactly one
        // more toast on each pass.
        int toasts = ShadowToast.shownToastCount();
        for (int id : new int[]{R.id.my_draft, R.id.my_mengzhao}) {
            Activity person = Host.launch(PersonActivity.class);
            // Without granted storage, the only intent started is the system permission request,
            // and no screen follows.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(person, id).getAction());
            assertNull(shadowOf(person).getNextStartedActivity());
            assertEquals(++toasts, ShadowToast.shownToastCount());
            assertEquals("需要储存权限，请允许后再试", ShadowToast.getTextOfLatestToast());
            assertArrayEquals(STORAGE, shadowOf(person).getLastRequestedPermission().requestedPermissions);
        }
    }

    @Test
    public void storeRatingOpensTheStoreOrShowsAHintWithoutOne() throws Exception {
        Activity person = Host.launch(PersonActivity.class);
        Intent store = tap(person, R.id.my_comment);
        // Before the checks are strict, the tap starts a market intent for the app's package.
        assertEquals("market://details?id=com.seldano.cardmade", store.getDataString());
        // With checkActivities enabled, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The screen must then start nothing and show the hint toast.
        shadowOf(app).checkActivities(true);
        assertNull(tap(person, R.id.my_comment));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("软件可能还没在相应应用商店上线，上线后再好评吧"));
    }
}
