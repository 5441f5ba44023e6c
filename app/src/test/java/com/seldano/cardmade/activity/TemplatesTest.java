/*
 * Robolectric tests for the template list reached from MainActivity and the template detail it
 * opens. The list shows ten rows per page, newest first, and loads the next page when scrolled to
 * the end; tests add rows through the backend or swap the whole TemplateInfo table with
 * Host.replaceTable to drive the empty and retry cases. Other tests cover the storage permission
 * prompt, the dialog shown on back, and the extras and use count handled when a template is tapped
 * and then made. Native graphics mode lets the tests read real pixels from loaded images.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.TemplateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplatesTest {

    /**
     * Both storage permissions, in the order the screen is expected to request them.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static Activity openTemplates() throws Exception {
        return Host.click(Host.launch(MainActivity.class), R.id.main_template);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the top-left pixel of the shown image; the drawable must be a BitmapDrawable by the
     * time this is called.
     */
    private static int colour(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Position 0 is the newest row, which with only the seed rows is TemplateInfo11.
     */
    private static Activity openNewestTemplate() throws Exception {
        Activity templates = openTemplates();
        ((RecyclerView) templates.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0).performClick();
        return Host.follow(templates);
    }

    @Test
    public void templatesShowTheTenNewestThenEachNextPageAtTheEndUntilAllAreShown() throws Exception {
        List<String> newestFirst = new ArrayList<>();
        // All fifteen new rows share one image file under the app's files directory.
        String image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/t0a.png").getPath();
        // Each saved row is newer than the last, so prepending its title keeps newestFirst in
        // display order: after the loop it runs from 新名片14 down to 新名片0.
        for (int i = 0; i < 15; i++) {
            new Gson().fromJson("{\"title\":\"新名片" + i + "\",\"userNumber\":" + i
                    + ",\"imageOneUrl\":{\"url\":\"" + image + "\"}}", TemplateInfo.class).save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                }
            });
            Host.idle();
            newestFirst.add(0, "新名片" + i);
        }
        // The twelve seeded templates follow the new ones, giving 27 rows in all.
        newestFirst.addAll(Arrays.asList("森系名片", "活力名片", "典雅名片", "时尚名片", "极简名片", "卡通名片",
                "水墨名片", "科技名片", "复古名片", "清新名片", "商务名片", "简约名片"));

        TemplateActivity templates = (TemplateActivity) openTemplates();
        // The progress dialog must have been shown during the first load and dismissed once it
        // finished.
        assertTrue(ShadowDialog.getShownDialogs().contains(templates.pDialog));
        assertFalse(templates.pDialog.isShowing());
        RecyclerView list = templates.findViewById(R.id.recycler_view);
        // Only the first page of ten is in the adapter before any scrolling.
        assertEquals(10, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("新名片14", text(first, R.id.template_item_title));
        assertEquals("14人使用过", text(first, R.id.template_item_number));
        ImageView firstImage = first.findViewById(R.id.template_item_image);
        // The image loads asynchronously, so wait until the view has a drawable.
        Host.until(() -> firstImage.getDrawable() != null);

        // 27 rows take the first page plus two more loads (10, 10, 7); the spare scrolls hit the
        // end after everything is loaded, which must not count as an error.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 5000);
            Host.idle();
        }
        RecyclerView.Adapter rows = list.getAdapter();
        List<String> shown = new ArrayList<>();
        // Rows off screen have no view, so each position is bound into a fresh holder to read
        // every title, not just the visible ones.
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
            rows.bindViewHolder(row, i);
            shown.add(text(row.itemView, R.id.template_item_title));
        }
        assertEquals(newestFirst, shown);
        assertFalse("the end of the list is no error", ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> ((SweetAlertDialog) d).getAlertType() == SweetAlertDialog.ERROR_TYPE));
        // After the last scroll the final row, position 26, is on screen; its count of 3 comes
        // from the seed.
        View last = list.getLayoutManager().findViewByPosition(26);
        assertEquals("简约名片", text(last, R.id.template_item_title));
        assertEquals("3人使用过", text(last, R.id.template_item_number));
    }

    @Test
    public void noTemplatesGiveAnErrorDialogWhoseRetryLoadsThem() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The table is emptied and its rows kept, so the first load finds nothing and shows the
        // error dialog.
        JsonArray rows = Host.replaceTable("TemplateInfo", new JsonArray());
        Activity templates = openTemplates();
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlertType());
        assertTrue(error.isShowing());
        // The rows are restored before retry, so the retried load returns a first page of ten.
        Host.replaceTable("TemplateInfo", rows);
        error.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        Host.idle();
        assertEquals(10, ((RecyclerView) templates.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void tappingATemplateOpensItsDetailWithItsExtras() throws Exception {
        Activity detail = openNewestTemplate();
        assertEquals(TemplateDetailActivity.class, detail.getClass());
        Intent extras = detail.getIntent();
        assertEquals("森系名片", extras.getStringExtra("title"));
        // The newest seeded row is TemplateInfo11 with images t11a and t11b; its count arrives as
        // a string extra, not an int.
        assertEquals("TemplateInfo11", extras.getStringExtra("id"));
        assertTrue(extras.getStringExtra("imageOneUrl").endsWith("/t11a.png"));
        assertTrue(extras.getStringExtra("imageTwoUrl").endsWith("/t11b.png"));
        assertEquals("113", extras.getStringExtra("userNumber"));
        assertEquals("名片", extras.getStringExtra("type"));
    }

    @Test
    public void templatesAskForStorageAndToastWhenRefused() throws Exception {
        Activity templates = openTemplates();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("需要存储权限", ask.getTitleText());
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Tapping confirm must request both permissions together, in STORAGE order.
        assertArrayEquals(STORAGE, shadowOf(templates).getLastRequestedPermission().requestedPermissions);
        templates.onRequestPermissionsResult(0, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了储存权限,部分功能将受限制", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts proves the next toast comes from the empty-result call, not from the
        // first refusal.
        ShadowToast.reset();
        // Empty arrays are what Android delivers when a request is interrupted, and the screen
        // must treat that as a refusal too.
        templates.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals("an interrupted request counts as refused", "您拒绝了储存权限,部分功能将受限制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void templatesDoNotAskWhenStorageIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        openTemplates();
        // With permission already granted no prompt appears, so the latest dialog is the loading
        // progress dialog.
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType());
    }

    @Test
    public void backOnTemplatesAsksAndLeavesOnlyOnConfirm() throws Exception {
        Activity templates = openTemplates();
        templates.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定退出吗？", ask.getContentText());
        // Cancel keeps the screen open; leaving uses the dialog's neutral button, not its confirm
        // button.
        ask.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertFalse(templates.isFinishing());
        templates.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.neutral_button).performClick();
        assertTrue(templates.isFinishing());
    }

    @Test
    public void startMakingAddsTenToTheUseCountAndKeepsTheTemplate() throws Exception {
        Activity detail = openNewestTemplate();
        assertEquals("森系名片", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("113人使用过", text(detail.getWindow().getDecorView(), R.id.user_number));
        ImageView front = detail.findViewById(R.id.card_front);
        ImageView back = detail.findViewById(R.id.card_back);
        // Both images load asynchronously, so wait for both drawables before comparing pixels.
        Host.until(() -> front.getDrawable() != null && back.getDrawable() != null);
        Intent extras = detail.getIntent();
        // Each side is checked against its own file's top-left pixel, so swapped front and back
        // images would fail.
        assertEquals(BitmapFactory.decodeFile(extras.getStringExtra("imageOneUrl")).getPixel(0, 0), colour(front));
        assertEquals(BitmapFactory.decodeFile(extras.getStringExtra("imageTwoUrl")).getPixel(0, 0), colour(back));

        // Starting to make adds ten to the stored count, 113 to 123, read straight from the
        // backend below.
        Host.click(detail, R.id.start_made);
        TemplateInfo[] stored = new TemplateInfo[1];
        new BmobQuery<TemplateInfo>().getObject("TemplateInfo11", new QueryListener<TemplateInfo>() {
            @Override
            public void done(TemplateInfo info, BmobException e) {
                stored[0] = info;
            }
        });
        Host.idle();
        assertEquals(Integer.valueOf(123), stored[0].getUserNumber());
        // The other fields must survive the update unchanged.
        assertEquals("森系名片", stored[0].getTitle());
        assertEquals("名片", stored[0].getType());
        assertEquals(extras.getStringExtra("imageOneUrl"), stored[0].getImageOneUrl().getUrl());
        assertEquals(extras.getStringExtra("imageTwoUrl"), stored[0].getImageTwoUrl().getUrl());
    }
}
