/*
 * Robolectric tests for the two poster detail screens, portrait (HaiBaoDetailActivity) and
 * landscape (HengPingHaiBaoDetailActivity), reached from home, from search or by a direct intent.
 * Each test drives the screens through Host, then checks the shown views, the intent handed to
 * EditImageActivity, the favourites preferences, or the backend row read back with poster. Within
 * a test the screens share preference state, so the favourite test undoes what it sets before the
 * next screen is tried, and the guide test relies on its launch order.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.jaydenxiao.guider.HighLightGuideView;
import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.HaiBaoInfo;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PosterDetailTest {

    /**
     * Reads the stored poster row by id. The one-slot array lets the anonymous listener hand its
     * result out, and Host.idle runs before the slot is read so the callback has filled it. If the
     * listener is given null, this returns null and the caller's next access fails.
     */
    private static HaiBaoInfo poster(String id) {
        HaiBaoInfo[] found = new HaiBaoInfo[1];
        new BmobQuery<HaiBaoInfo>().getObject(id, new QueryListener<HaiBaoInfo>() {
            @Override
            public void done(HaiBaoInfo info, BmobException e) {
                found[0] = info;
            }
        });
        Host.idle();
        return found[0];
    }

    /** Taps 开始制作 and returns the editor it opens. */
    private static Activity startMaking(Activity detail) throws Exception {
        // Host.click hands back the activity the tap started, so a tap that opens nothing fails
        // the class check.
        Activity editor = Host.click(detail, R.id.start_made);
        assertEquals(EditImageActivity.class, editor.getClass());
        return editor;
    }

    /**
     * Reads the size from the layout params rather than the measured size, so it checks the width
     * and height the screen assigned to the front image.
     */
    private static int[] imageSize(Activity detail) {
        ViewGroup.LayoutParams params = detail.findViewById(R.id.card_front).getLayoutParams();
        return new int[]{params.width, params.height};
    }

    /**
     * Builds a detail intent for a known poster; the favourites test expects the "imageTwoUrl"
     * value to be stored under the "id" value.
     */
    private static Intent detail(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", "HaiBaoInfo9").putExtra("imageTwoUrl", "p9.png");
    }

    @Test
    public void portraitDetailShowsThePosterAndStartMakingAddsThreeUsesAndOpensTheEditor() throws Exception {
        Activity detail = Host.click(Host.launch(RecommendActivity.class), R.id.hot_one_all);
        assertEquals("旅行相册海报", HomeTest.text(detail, R.id.title));
        assertEquals("99人使用过", HomeTest.text(detail, R.id.user_number));
        // The image is 92% of the screen width, truncated to int, and the portrait height is
        // width*5/3; a 1080 px screen gives 993 by 1655.
        int width = (int) (Utils.getScreenWidth(detail) * 0.92f);
        assertEquals(Arrays.toString(new int[]{width, width * 5 / 3}), Arrays.toString(imageSize(detail)));
        Intent editor = startMaking(detail).getIntent();
        // The row is read after the editor opened, so its count shows the increment: 99 shown
        // before, 102 stored after.
        HaiBaoInfo info = poster("HaiBaoInfo9");
        assertEquals(info.getMakeUrl().getUrl(), editor.getStringExtra("makeUrl"));
        assertFalse(editor.getBooleanExtra("direction", false));
        assertEquals(102, (int) info.getUserNumber());
        // The flags must survive the update unchanged; direction false matches the portrait
        // editor's "direction" extra.
        assertTrue(info.isVisible() && info.isHot() && info.isJingxuan() && !info.isBanner() && !info.isDirection());
    }

    @Test
    public void landscapeDetailShowsThePosterAndStartMakingOpensTheLandscapeEditor() throws Exception {
        Activity search = Host.launch(SearchActivity.class);
        SearchTest.search(search, "中秋");
        Activity detail = SearchTest.open(search, 0);
        assertEquals("中秋赏月海报", HomeTest.text(detail, R.id.title));
        assertEquals("64人使用过", HomeTest.text(detail, R.id.user_number));
        // For landscape the sides swap: the height is 92% of the screen width and the width is
        // height*5/3, so 1080 px gives 1655 by 993.
        int height = (int) (Utils.getScreenWidth(detail) * 0.92f);
        assertEquals(Arrays.toString(new int[]{height * 5 / 3, height}), Arrays.toString(imageSize(detail)));
        assertTrue(startMaking(detail).getIntent().getBooleanExtra("direction", false));
        // The opened poster is read back as HaiBaoInfo3, whose count goes from 64 shown to 67
        // stored.
        HaiBaoInfo info = poster("HaiBaoInfo3");
        assertEquals(67, (int) info.getUserNumber());
        assertTrue(info.isVisible() && info.isBanner() && info.isDirection() && !info.isHot());
    }

    @Test
    public void theRightButtonTogglesTheFavouriteOnBothDetails() throws Exception {
        // Favourites are kept in the "shoucang" preferences, keyed by poster id with the back
        // image url as value.
        SharedPreferencesUtil favourites = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "shoucang");
        // Each pass must end unfavourited, since both screens use the same store and the next pass
        // expects its first tap to add.
        for (Class<? extends Activity> type : Arrays.asList(HaiBaoDetailActivity.class, HengPingHaiBaoDetailActivity.class)) {
            Activity detail = Host.launch(detail(type));
            ImageButton button = detail.findViewById(R.id.right_btn);
            Host.click(detail, R.id.right_btn);
            assertEquals("p9.png", favourites.getSharedPreference("HaiBaoInfo9", ""));
            // The icon is identified by the resource it was created from: filled after adding,
            // outline after removing.
            assertEquals(R.mipmap.collection_fill, shadowOf(button.getDrawable()).getCreatedFromResId());
            Host.click(detail, R.id.right_btn);
            assertFalse(favourites.contain("HaiBaoInfo9"));
            assertEquals(R.mipmap.collection, shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void anUnknownIdFromFavouritesGivesADialogWhoseRetryLoadsAgain() throws Exception {
        // An id with no backend row, opened as coming from favourites, makes the load fail.
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), HaiBaoDetailActivity.class)
                .putExtra("from", "collection").putExtra("id", "gone"));
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlertType());
        assertEquals("重试", error.getButton(SweetAlertDialog.BUTTON_CONFIRM).getText().toString());
        // Retry must query again: a fresh error dialog appears instead of the first one being
        // kept.
        error.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Host.idle();
        SweetAlertDialog again = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(error, again);
        assertEquals(SweetAlertDialog.ERROR_TYPE, again.getAlertType());
        assertTrue(again.isShowing());
        for (Class<? extends Activity> type : Arrays.asList(HaiBaoDetailActivity.class, HengPingHaiBaoDetailActivity.class)) {
            Activity detail = Host.launch(new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("from", "collection").putExtra("id", "gone"));
            // With no poster loaded, tapping start making opens nothing, so Host.click returns the
            // same detail activity.
            assertSame("nothing to make before the poster is loaded", detail, Host.click(detail, R.id.start_made));
        }
    }

    @Test
    public void theHighlightGuideShowsOnTheFirstVisitOnly() throws Exception {
        // The first-visit state is shared by both screens: the landscape screen, launched first,
        // shows the guide, and the portrait one launched after does not.
        assertTrue(hasGuide(Host.launch(detail(HengPingHaiBaoDetailActivity.class))));
        assertFalse(hasGuide(Host.launch(detail(HaiBaoDetailActivity.class))));
    }

    /**
     * Looks for the guide only among the decor view's direct children, not deeper in the tree.
     */
    private static boolean hasGuide(Activity detail) {
        ViewGroup decor = (ViewGroup) detail.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof HighLightGuideView) {
                return true;
            }
        }
        return false;
    }
}
