/*
 * Covers screens the editor opens: the label grid, the save screen and the cut-out flow. The label
 * grid returns a chosen asset URL that becomes an image sticker, and the save screen must show the
 * written picture. The cut-out button starts the installed cut-out app through its launcher
 * activity; without it, it opens an intro whose download button goes to a store page, or shows a
 * toast when no store can handle that. Each test starts the editor the way the DIY screen does for
 * the first colour. stickers counts the image stickers directly under the canvas.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.sticker.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import photoeditor.PhotoEditorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreensTest {

    /**
     * Package name of the cut-out app, used both to build the store link and to install a fake
     * package.
     */
    private static final String CUTOUT = "com.seldano.cutout";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The editor as the DIY screen opens it for the first colour. */
    private static Activity editor() throws Exception {
        return Host.launch(new Intent(app(), EditImageActivity.class)
                .putExtra("from", "diy_color").putExtra("makeUrl", "0"));
    }

    /**
     * Counts only direct children of the canvas that are StickerImageView instances.
     */
    private static int stickers(Activity editor) {
        PhotoEditorView view = editor.findViewById(R.id.photoEditorView);
        int n = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            n += view.getChildAt(i) instanceof StickerImageView ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aTappedLabelGoesBackWithItsUrlAndBecomesAnImageSticker() throws Exception {
        Activity editor = editor();
        Activity labels = Host.click(editor, R.id.bt_add_icon);
        GridLayout grid = labels.findViewById(R.id.label_grid);
        // The grid has one cell per file under the labels asset folder.
        assertEquals(labels.getAssets().list("labels").length, grid.getChildCount());
        assertTrue(((ImageView) grid.getChildAt(0)).getDrawable() != null);
        grid.getChildAt(0).performClick();
        assertTrue(labels.isFinishing());
        // 200 is the result code the label screen sets; receiveResult below passes the same code
        // on to the editor.
        assertEquals(200, shadowOf(labels).getResultCode());
        Intent result = shadowOf(labels).getResultIntent();
        assertTrue(result.getStringExtra("url").startsWith("file:///android_asset/labels/"));

        // The result is matched against the intent that started the label screen, which ties it to
        // the editor's request.
        shadowOf(editor).receiveResult(labels.getIntent(), 200, result);
        Host.until(() -> stickers(editor) == 1);
    }

    @Test
    public void savingShowsTheSavedPictureOnTheSaveScreen() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity editor = editor();
        editor.findViewById(R.id.bt_save_image).performClick();
        // The save screen is only queued once the picture is written, so the test waits for it
        // rather than assuming it follows the click at once.
        Host.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Activity saved = Host.follow(editor);
        assertEquals(SaveSuccessActivity.class, saved.getClass());
        String path = saved.getIntent().getStringExtra("image_path");
        // The save screen must show the file at its full width, not a scaled copy.
        int width = BitmapFactory.decodeFile(path).getWidth();
        ImageView image = saved.findViewById(R.id.saved_image);
        assertEquals(width, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void cutoutWithoutTheAppOpensTheIntroWhoseDownloadOpensTheStore() throws Exception {
        Activity intro = Host.click(editor(), R.id.to_cutout);
        assertEquals(CutOutIntroActivity.class, intro.getClass());
        intro.findViewById(R.id.go_to_download).performClick();
        Host.idle();
        Intent store = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With the package not installed, the download button must open the store details page for
        // that package.
        assertEquals("market://details?id=" + CUTOUT, store.getDataString());
        Host.click(intro, R.id.back);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void cutoutDownloadWithoutAStoreShowsAToast() throws Exception {
        Activity intro = Host.click(editor(), R.id.to_cutout);
        // checkActivities makes startActivity throw when no activity matches the intent, so the
        // market link fails and the no-store toast is shown instead.
        shadowOf(app()).checkActivities(true);
        intro.findViewById(R.id.go_to_download).performClick();
        Host.idle();
        assertEquals(intro.getString(R.string.cutout_no_store), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cutoutOpensTheInstalledApp() throws Exception {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = CUTOUT;
        pm.installPackage(info);
        // A MAIN/LAUNCHER activity registered for the fake package is what the package manager
        // resolves as its launch activity. The editor must start exactly that component.
        ComponentName main = new ComponentName(CUTOUT, CUTOUT + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        Activity editor = editor();
        editor.findViewById(R.id.to_cutout).performClick();
        Host.idle();
        assertEquals(main, shadowOf(editor).getNextStartedActivity().getComponent());
    }
}
