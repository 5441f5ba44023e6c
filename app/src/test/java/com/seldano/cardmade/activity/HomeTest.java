/*
 * Tests the recommend (home) screen. Loaded HaiBaoInfo records fill a three-page banner plus three
 * hot and three featured boxes. Each box is a ViewGroup with its image at child 0 and its caption
 * at child 1. Tapping a banner or box opens the poster detail, and too few visible posters bring
 * up an error dialog whose confirm button reloads. The back key asks before leaving. The "adsads"
 * preference and a VIP sign-in decide whether the search button and the ad container appear.
 * Record visibility is changed through setVisible before launch.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.HaiBaoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Package-private so that PagesTest and FavouritesTest can read titles the same way.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String caption(Activity home, int id) {
        // Relies on the box layout: the caption is the TextView at child index 1.
        return ((TextView) ((ViewGroup) home.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static void setVisible(String id, boolean visible) {
        // The update sends only the visible field for the given record id. Host.idle then runs
        // before the screen is launched, so the next load sees the change.
        HaiBaoInfo info = new HaiBaoInfo();
        info.setVisible(visible);
        info.update(id, new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        Host.idle();
    }

    private static String button(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheNewestBannerHotAndFeaturedPosters() throws Exception {
        Activity home = Host.launch(RecommendActivity.class);
        // The first dialog shown is the loading progress. It must already be dismissed once the
        // data has arrived.
        SweetAlertDialog loading = (SweetAlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, loading.getAlertType());
        assertFalse(loading.isShowing());
        ViewGroup banner = home.findViewById(R.id.banner);
        // The banner holds the ViewPager at child 0 and the title TextView at child 1. Changing
        // the current item must update that title.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        String[] banners = {"中秋赏月海报", "新年祝福海报", "生日快乐海报"};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            assertEquals(banners[i], ((TextView) banner.getChildAt(1)).getText().toString());
        }
        int[] boxes = {R.id.hot_one_all, R.id.hot_two_all, R.id.hot_three_all,
                R.id.jingxuan_one_all, R.id.jingxuan_two_all, R.id.jingxuan_three_all};
        String[] titles = {"旅行相册海报", "教师节感恩海报", "开业大吉海报", "旅行相册海报", "毕业纪念海报", "婚礼邀请海报"};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(titles[i], caption(home, boxes[i]));
            ImageView image = (ImageView) ((ViewGroup) home.findViewById(boxes[i])).getChildAt(0);
            // Images load asynchronously, so the test waits for a drawable instead of checking at
            // once.
            Host.until(() -> image.getDrawable() != null);
        }
    }

    @Test
    public void tappingABannerHotOrFeaturedPosterOpensItsDetail() throws Exception {
        Activity home = Host.launch(RecommendActivity.class);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("中秋赏月海报", text(Host.follow(home), R.id.title));
        // Host.click returns the screen the tap started, so both its class and its title can be
        // checked.
        Activity detail = Host.click(home, R.id.hot_two_all);
        assertEquals(HaiBaoDetailActivity.class, detail.getClass());
        assertEquals("教师节感恩海报", text(detail, R.id.title));
        assertEquals("婚礼邀请海报", text(Host.click(home, R.id.jingxuan_three_all), R.id.title));
    }

    @Test
    public void fewerThanThreePostersGiveAnErrorDialogWhoseRetryLoadsAgain() throws Exception {
        // Hiding these two records leaves the featured section short. Featured box one then has an
        // empty caption, and the error dialog appears.
        setVisible("HaiBaoInfo7", false);
        setVisible("HaiBaoInfo8", false);
        Activity home = Host.launch(RecommendActivity.class);
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlertType());
        assertEquals("重试", button(error, cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals("", caption(home, R.id.jingxuan_one_all));
        // The record is restored before the retry tap, so the reload picks it up. Its title then
        // appears in featured box two.
        setVisible("HaiBaoInfo8", true);
        error.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idle();
        assertEquals("毕业纪念海报", caption(home, R.id.jingxuan_two_all));
        // Both sections' tap handlers must still open the right poster after the reload replaces
        // the data.
        assertEquals("featured posters open after the retry", "毕业纪念海报",
                text(Host.click(home, R.id.jingxuan_two_all), R.id.title));
        assertEquals("hot posters still open after the retry", "旅行相册海报",
                text(Host.click(home, R.id.hot_one_all), R.id.title));
    }

    @Test
    public void backAsksWhetherToLeaveAndConfirmCloses() throws Exception {
        Activity home = Host.launch(RecommendActivity.class);
        // Only an ACTION_DOWN back event is sent, and the leave dialog must appear from it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("去好评", button(ask, cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals("确定", button(ask, cn.pedant.SweetAlert.R.id.neutral_button));
        // Cancel closes the dialog and leaves the screen running. Only the neutral button, after a
        // second back press, finishes it.
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        Host.idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.neutral_button).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutTheAdsFlagOrForAVipUserNoSearchButtonOrNoAd() throws Exception {
        Activity home = Host.launch(RecommendActivity.class);
        // Without the flag the search button is invisible and the ad container has no children.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.right_btn).getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.container)).getChildCount());
        // With the flag set but a VIP signed in, the search button shows while the ad container is
        // GONE.
        LaunchTest.prefs().put("adsads", true);
        LaunchTest.signInVip();
        home = Host.launch(RecommendActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.right_btn).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void withTheAdsFlagTheAdBoxIsFilledAndTheSearchButtonOpensSearch() throws Exception {
        // Set before launch, because the screen reads the flag as it starts.
        LaunchTest.prefs().put("adsads", true);
        Activity home = Host.launch(RecommendActivity.class);
        ViewGroup box = home.findViewById(R.id.container);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The ad container holds exactly one child view when the flag is on and no VIP is signed
        // in.
        assertEquals(1, box.getChildCount());
        assertEquals(SearchActivity.class, Host.click(home, R.id.right_btn).getClass());
    }
}
