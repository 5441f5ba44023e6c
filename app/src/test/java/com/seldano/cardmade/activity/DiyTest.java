/*
 * Exercises the DIY screen opened from the main screen: its storage permission prompt, its colour
 * grid, and its three picture options. The colour grid opens the editor on a background colour.
 * Each picture option sends an ACTION_GET_CONTENT request and then opens the editor on the picked
 * image, kept original, cropped to the phone's ratio, or made square. startDiy grants storage when
 * asked, opens the screen and answers the start dialog with the given button. pick builds on it:
 * it taps an option by its label and replies to the picker with a PNG written to the cache
 * directory. The width-to-height ratio of the file the editor holds is then checked.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.ColorGridAdapter;
import com.seldano.cardmade.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import photoeditor.PhotoEditorView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyTest {

    /**
     * Both storage permissions, in the order the refusal test expects them to be requested; that
     * test compares arrays element by element.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Permissions are granted before launch so the screen finds them already held. The button id
     * picks the dialog's confirm button, which leads to the picture options, or its cancel button,
     * which leads to the colour grid.
     */
    private static Activity startDiy(boolean granted, int button) throws Exception {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        Activity diy = Host.click(Host.launch(MainActivity.class), R.id.main_diy);
        Host.click(diy, R.id.start_bt);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Host.idle();
        return diy;
    }

    /**
     * Depth-first search from root for the first view of the given type whose text equals text, or
     * of that type at all when text is null. A non-null text assumes the match is a TextView,
     * since the cast would fail otherwise. Returns null when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks through the parent list so the adapter's item-click listener gets the item's real
     * position, as a tap would. AbsListView covers both ListView and GridView.
     */
    private static void tapItem(Activity activity, View item) {
        AbsListView list = (AbsListView) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        Host.idle();
    }

    /** Chooses 图片 and the option, answers the system's picker with the image (null: cancel). */
    private static Activity pick(String option, Bitmap image) throws Exception {
        Activity diy = startDiy(true, cn.pedant.SweetAlert.R.id.confirm_button);
        tapItem(diy, find(diy.getWindow().getDecorView(), TextView.class, option));
        // getNextStartedActivity removes the intent from the queue, so the cancel test's later
        // check that nothing was started only sees what came after the pick.
        Intent pick = shadowOf(diy).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        if (image == null) {
            shadowOf(diy).receiveResult(pick, Activity.RESULT_CANCELED, null);
            return diy;
        }
        // The bitmap is written as a full-quality PNG and returned as a file Uri in the result's
        // data, the form a content picker answers with.
        File file = new File(diy.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(diy).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.idle();
        return Host.follow(diy);
    }

    /**
     * Width over height of the decoded file; for photo()'s 500 by 400 image this is 500 / 400 =
     * 1.25.
     */
    private static float ratio(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return (float) bitmap.getWidth() / bitmap.getHeight();
    }

    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    @Test
    public void startWithoutStorageAsksForItAndToastsWhenRefused() throws Exception {
        Activity diy = startDiy(false, cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("需要存储权限", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertArrayEquals(STORAGE, shadowOf(diy).getLastRequestedPermission().requestedPermissions);
        // Reporting both permissions as denied must produce the limited-function toast.
        diy.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了储存权限,该功能将受限制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedColourOpensTheEditorOnThatColour() throws Exception {
        Activity diy = startDiy(true, cn.pedant.SweetAlert.R.id.cancel_button);
        GridView grid = find(diy.getWindow().getDecorView(), GridView.class, null);
        // The grid has one cell per entry of colorsBG.
        assertEquals(ColorGridAdapter.colorsBG.length, grid.getAdapter().getCount());
        // The cell at index 3 is compared with colorsBG[3] below, so the tapped cell and the
        // editor's background must share a position in that array.
        tapItem(diy, grid.getChildAt(3));
        Activity editor = Host.follow(diy);
        assertEquals(EditImageActivity.class, editor.getClass());
        View source = ((PhotoEditorView) editor.findViewById(R.id.photoEditorView)).getSource();
        assertEquals(ContextCompat.getColor(editor, ColorGridAdapter.colorsBG[3]), ((ColorDrawable) source.getBackground()).getColor());
    }

    @Test
    public void anOriginalPictureOpensTheEditorOnIt() throws Exception {
        EditImageActivity editor = (EditImageActivity) pick("原图", photo());
        // The original option keeps the 500 by 400 shape, so the ratio is 1.25 within 0.01.
        assertEquals(1.25f, ratio(editor.getMakeUrl()), 0.01f);
        PhotoEditorView view = editor.findViewById(R.id.photoEditorView);
        Host.until(() -> view.getSource().getDrawable() != null);
    }

    @Test
    public void aPictureCroppedToThePhoneRatioOpensTheEditorOnIt() throws Exception {
        EditImageActivity editor = (EditImageActivity) pick("手机比例", photo());
        float screen = (float) Utils.getScreenWidth(editor) / Utils.getScreenHeight(editor);
        // The crop must match the emulated display's width-to-height ratio rather than a fixed
        // number.
        assertEquals(screen, ratio(editor.getMakeUrl()), 0.01f);
    }

    @Test
    public void aSquarePictureOpensTheEditorOnIt() throws Exception {
        EditImageActivity editor = (EditImageActivity) pick("等比例", photo());
        // The square crop makes width equal height, giving a ratio of 1.
        assertEquals(1f, ratio(editor.getMakeUrl()), 0.01f);
    }

    @Test
    public void aCancelledPickShowsAToast() throws Exception {
        Activity diy = pick("原图", null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("出现错误了哦"));
        // A cancelled pick must not open the editor.
        assertEquals(null, shadowOf(diy).getNextStartedActivity());
    }
}
