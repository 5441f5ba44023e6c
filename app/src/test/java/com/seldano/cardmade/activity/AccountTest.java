/*
 * Drives the login, register, change-password and profile screens under Robolectric through Host:
 * fields are filled, buttons tapped, and each step is judged by the latest toast text, whether the
 * screen is finishing and who the current backend user is. Accounts are made directly with signUp,
 * and logged out first where a test needs nobody signed in; every test uses its own phone numbers.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.User;
import com.seldano.cardmade.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Signs a user up on the backend stand-in, which leaves it signed in. */
    static void signUp(String name, String password, boolean vip) {
        User user = new User();
        user.setUsername(name);
        user.setPassword(password);
        user.setVip(vip);
        // The callback is empty; Host.idle then runs the queued main-looper work so the sign-up is
        // done before the caller goes on, and any error is ignored.
        user.signUp(new SaveListener<User>() {
            @Override
            public void done(User u, BmobException e) {
            }
        });
        Host.idle();
    }

    /**
     * Sets text directly, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the login screen itself, which is finishing only after a successful sign-in.
     */
    static Activity login(String phone, String password) throws Exception {
        Activity login = Host.launch(LoginActivity.class);
        type(login, R.id.input_phone, phone);
        type(login, R.id.input_password, password);
        Host.click(login, R.id.login);
        return login;
    }

    /**
     * ids and texts pair by index, so texts needs at least ids.length entries; fields not named
     * keep their text.
     */
    private static void fill(Activity activity, int button, int[] ids, String... texts) throws Exception {
        for (int i = 0; i < ids.length; i++) {
            type(activity, ids[i], texts[i]);
        }
        Host.click(activity, button);
    }

    /**
     * Phone, password and confirmation, in the order fill pairs them with texts.
     */
    private static final int[] REGISTER = {R.id.input_phone, R.id.input_password, R.id.confirm_password};
    /**
     * Old password, new password and confirmation.
     */
    private static final int[] PASSWORDS = {R.id.input_old_password, R.id.input_password, R.id.confirm_password};

    @Test
    public void loginSignsInWithTheRightPasswordAndCloses() throws Exception {
        signUp("13800000010", "secret", false);
        // Logged out so each login below starts with nobody signed in.
        User.logOut();
        assertFalse(login("13800000010", "").isFinishing());
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login("13800000010", "wrong").isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // The failed attempts must leave nobody signed in.
        assertNull(User.getCurrentUser(User.class));
        assertTrue(login("13800000010", "secret").isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000010", User.getCurrentUser(User.class).getUsername());
    }

    @Test
    public void loginLinksOpenRegisterAndTheForgottenPasswordPage() throws Exception {
        Activity login = Host.launch(LoginActivity.class);
        // click follows the started intent and returns the new activity; the login screen stays to
        // be clicked again.
        assertEquals(RegisterActivity.class, Host.click(login, R.id.register).getClass());
        Activity page = Host.click(login, R.id.forget_password);
        assertEquals(PrivacyDetailActivity.class, page.getClass());
        assertEquals(PrivacyDetailActivity.FROM_FORGET_PASSWORD, page.getIntent().getStringExtra(PrivacyDetailActivity.FROM));
    }

    @Test
    public void registerChecksTheFieldsThenSignsUpAndCloses() throws Exception {
        Activity register = Host.click(Host.launch(LoginActivity.class), R.id.register);
        fill(register, R.id.register, REGISTER, "13800000020", "", "");
        assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(register, R.id.register, REGISTER, "13800000020", "a1", "b2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt may create or sign in a user.
        assertNull(User.getCurrentUser(User.class));
        fill(register, R.id.register, REGISTER, "13800000020", "a1", "a1");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        User user = User.getCurrentUser(User.class);
        assertEquals("13800000020", user.getUsername());
        // Without the "ali" mark a new account is not VIP.
        assertFalse(user.isVip());
    }

    @Test
    public void registerRefusesATakenNameAndMakesAVipOnlyWithTheMark() throws Exception {
        signUp("13800000021", "a1", false);
        User.logOut();
        Activity register = Host.launch(RegisterActivity.class);
        // Same phone as the account just made, so sign-up must fail and the screen stay open.
        fill(register, R.id.register, REGISTER, "13800000021", "b2", "b2");
        assertEquals("注册失败，该手机号可能已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertNull(User.getCurrentUser(User.class));
        // Only the key's presence matters to Utils.isVip; with it stored, the next new account is
        // expected to be VIP.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).put("ali", true);
        fill(register, R.id.register, REGISTER, "13800000022", "b2", "b2");
        assertTrue(User.getCurrentUser(User.class).isVip());
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTwoMatchingNewOnes() throws Exception {
        signUp("13800000030", "old", false);
        // Reached from the person page while the new account is signed in.
        Activity modify = Host.click(Host.launch(PersonActivity.class), R.id.modify_password);
        assertEquals(ModifyPasswordActivity.class, modify.getClass());
        fill(modify, R.id.modify_password_confirm, PASSWORDS, "", "new", "new");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(modify, R.id.modify_password_confirm, PASSWORDS, "old", "new", "other");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Fields are valid here, so this failure comes from the old password check.
        fill(modify, R.id.modify_password_confirm, PASSWORDS, "bad", "new", "new");
        assertEquals("修改失败，原密码不正确", ShadowToast.getTextOfLatestToast());
        // A fresh screen for the attempt that should succeed.
        modify = Host.launch(ModifyPasswordActivity.class);
        fill(modify, R.id.modify_password_confirm, PASSWORDS, "old", "new", "new");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        User.logOut();
        // Signing in again proves the backend now holds the new password and not the old one.
        assertFalse(login("13800000030", "old").isFinishing());
        assertTrue(login("13800000030", "new").isFinishing());
    }

    @Test
    public void profileNeedsASignedInUser() throws Exception {
        // Opened without signing anyone up first.
        Activity profile = Host.launch(ModifyPersonMessageActivity.class);
        assertEquals("登录/注册", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void profileSavesTheNicknameOnTheBackend() throws Exception {
        signUp("13800000040", "pw", false);
        Activity profile = Host.click(Host.launch(PersonActivity.class), R.id.modify_person_message);
        // The phone field comes filled with the account's username.
        assertEquals("13800000040", ((EditText) profile.findViewById(R.id.modify_phone)).getText().toString());
        // Only the nickname is cleared; the phone keeps its filled-in value, so the empty nickname
        // alone must be refused.
        fill(profile, R.id.confirm, new int[]{R.id.modify_nickname}, "");
        assertEquals("昵称和手机号不能为空", ShadowToast.getTextOfLatestToast());
        fill(profile, R.id.confirm, new int[]{R.id.modify_nickname, R.id.modify_phone}, "小明", "13800000042");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        profile = Host.launch(ModifyPersonMessageActivity.class);
        assertEquals("小明", ((EditText) profile.findViewById(R.id.modify_nickname)).getText().toString());
        assertEquals("13800000042", ((EditText) profile.findViewById(R.id.modify_phone)).getText().toString());
        // Logging in with the new phone and the old password shows the change reached the
        // account's login name.
        User.logOut();
        assertTrue(login("13800000042", "pw").isFinishing());
    }

    @Test
    public void aFailedProfileUpdateIsNotToldAsSavedAndKeepsTheScreen() throws Exception {
        signUp("13800000043", "pw", false);
        Activity profile = Host.launch(ModifyPersonMessageActivity.class);
        // Emptying the _User table in the backend data file leaves the update no row to change, so
        // it must fail.
        Host.replaceTable("_User", new JsonArray());
        fill(profile, R.id.confirm, new int[]{R.id.modify_nickname}, "小红");
        assertNotEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void profileUnregisterAsksThenSignsOut() throws Exception {
        signUp("13800000041", "pw", false);
        Activity profile = Host.launch(ModifyPersonMessageActivity.class);
        // The negative button of the confirm dialog must keep the screen and the user.
        Host.click(profile, R.id.unregister);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the button click queued on the main looper.
        Host.idle();
        assertFalse(profile.isFinishing());
        assertEquals("13800000041", User.getCurrentUser(User.class).getUsername());
        // The positive button must sign out and close the screen.
        Host.click(profile, R.id.unregister);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(profile.isFinishing());
        assertNull(User.getCurrentUser(User.class));
    }
}
