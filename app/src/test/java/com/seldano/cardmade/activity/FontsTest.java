/*
 * Tests the font screen. Each row's download button shows a state, and a tap either downloads the
 * row's font through DownloadUtil or picks an already downloaded copy. The chosen source path is
 * stored under "url" in the default SharedPreferencesUtil, and the screen finishes with result
 * code 2. Fixture font files under filesDir/bmob act as the sources the FontInfo records point at.
 * Records are saved or updated before launch, followed by Host.idle.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.FontInfo;
import com.seldano.cardmade.util.DownloadUtil;
import com.seldano.cardmade.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * first and second are the source paths that the rows' fontUrl values name. Their lengths are
     * compared with the downloaded copies.
     */
    private final String first = new File(app.getFilesDir(), "bmob/DejaVuSansMono.ttf").getPath();
    private final String second = new File(app.getFilesDir(), "bmob/DejaVuSansMono-Oblique.ttf").getPath();

    /**
     * Looks up the row through the layout manager, so only rows currently laid out can be found. A
     * row that is off screen gives null and a NullPointerException, which is why the jump test
     * scrolls first.
     */
    static TextView button(Activity fonts, int row) {
        RecyclerView list = fonts.findViewById(R.id.recycler_view);
        return list.getLayoutManager().findViewByPosition(row).findViewById(R.id.download);
    }

    /**
     * Joins the first two button texts with a comma. When nothing is downloaded, both rows show
     * the same download label.
     */
    private static String states(Activity fonts) {
        return button(fonts, 0).getText() + "," + button(fonts, 1).getText();
    }

    private String fontInUse() {
        // The default "" means no font has been chosen yet.
        return (String) new SharedPreferencesUtil(app).getSharedPreference("url", "");
    }

    @Test
    public void downloadingShowsTheProgressInKbThenUsesTheFontAndCloses() throws Exception {
        Activity fonts = Host.launch(FontActivity.class);
        assertEquals("下载,下载", states(fonts));
        button(fonts, 0).performClick();
        // The dialog is captured right after the tap, while it is still the latest one, so its
        // final text can be read once the screen finishes.
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        Host.until(fonts::isFinishing);
        // The size shown uses integer division. For example, a 10000-byte file gives 10000 / 1024
        // = 9 KB.
        assertEquals("已下载: " + new File(first).length() / 1024 + " KB",
                ((TextView) progress.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        assertEquals(first, fontInUse());
        // DownloadUtil.getFile maps a source path to its local copy, and that copy must be as long
        // as the source.
        assertEquals(new File(first).length(), DownloadUtil.get().getFile(first).length());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(fonts).getResultCode());
        // After relaunching, the first row reports in use and the second is still downloadable.
        assertEquals("正在使用,下载", states(Host.launch(FontActivity.class)));
    }

    @Test
    public void aDownloadAfterAJumpDownTheListUsesTheFont() throws Exception {
        String image = new File(app.getFilesDir(), "bmob/f1.png").getPath();
        // Adds 28 records that all point at the second font. With the two existing rows this makes
        // 30 rows, positions 0 to 29, so position 29 is the last one and selects second.
        for (int i = 0; i < 28; i++) {
            new Gson().fromJson("{\"ImageUrl\":{\"url\":\"" + image + "\"},\"fontUrl\":{\"url\":\"" + second + "\"}}",
                    FontInfo.class).save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                }
            });
        }
        Host.idle();
        Activity fonts = Host.launch(FontActivity.class);
        ((RecyclerView) fonts.findViewById(R.id.recycler_view)).scrollToPosition(29);
        Host.idle();
        button(fonts, 29).performClick();
        Host.until(fonts::isFinishing);
        assertEquals(second, fontInUse());
    }

    @Test
    public void aDownloadedFontCanBeChosen() throws Exception {
        // Copies both fixtures to the paths DownloadUtil maps them to, so the screen sees them as
        // downloaded without any download step. mkdirs comes first because Files.copy does not
        // create parent directories.
        for (String font : new String[]{first, second}) {
            DownloadUtil.get().getFile(font).getParentFile().mkdirs();
            Files.copy(new File(font).toPath(), DownloadUtil.get().getFile(font).toPath());
        }
        // Marks second as in use. Row 0 should then read downloaded and row 1 in use.
        new SharedPreferencesUtil(app).put("url", second);
        Activity fonts = Host.launch(FontActivity.class);
        assertEquals("已下载,正在使用", states(fonts));
        button(fonts, 0).performClick();
        assertEquals(first, fontInUse());
        // Picking an already downloaded font finishes the screen straight after the click, with no
        // waiting.
        assertTrue(fonts.isFinishing());
        assertEquals(2, shadowOf(fonts).getResultCode());
    }

    @Test
    public void aFailedDownloadShowsAToast() throws Exception {
        FontInfo broken = new FontInfo();
        // Points the record's font at a path that does not exist, so the download has to fail. The
        // test expects this to be row 0's record.
        broken.setFontUrl(new Gson().fromJson("{\"url\":\"/nowhere/broken.ttf\"}", BmobFile.class));
        broken.update("FontInfo0", new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        Host.idle();
        Activity fonts = Host.launch(FontActivity.class);
        button(fonts, 0).performClick();
        // Waits for the failure toast. After it, the screen must stay open, no font is stored, and
        // the button returns to its initial text.
        Host.until(() -> "下载出现问题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fonts.isFinishing());
        assertEquals("", fontInUse());
        assertEquals("下载", button(fonts, 0).getText().toString());
    }
}
