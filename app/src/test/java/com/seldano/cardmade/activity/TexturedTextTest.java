/*
 * Robolectric tests for the textured text screen (DiyTextSpecialActivity): an STextView in
 * special_box is edited through a dialog and filled with a texture picked from a backend list, and
 * finishing saves the drawing to an image file whose path returns in the "url" extra. edit taps
 * the text, types the words into the dialog and confirms; drawn renders the view into a bitmap,
 * and shows scans that bitmap for a colour.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.core.view.STextView;
import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.WenLiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TexturedTextTest {

    private static STextView text(Activity special) {
        // The textured text view is the first child of special_box.
        return (STextView) ((ViewGroup) special.findViewById(R.id.special_box)).getChildAt(0);
    }

    private static Dialog edit(Activity special, String words) {
        text(special).performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(words);
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Host.idle();
        // The dialog is returned so callers can tell whether confirm closed it.
        return dialog;
    }

    /**
     * Scans until one pixel matches exactly, so a texture counts as drawn if any pixel carries its
     * colour; the cost grows with width times height.
     */
    private static boolean shows(Bitmap picture, int colour) {
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bitmap drawn(STextView view) {
        // The bitmap takes the view's current size, so the view must already be laid out;
        // createBitmap throws on a zero width or height.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    @Test
    public void theTextFilledWithABackendTextureComesBackAsAnImagePath() throws Exception {
        Activity special = Host.launch(DiyTextSpecialActivity.class);
        assertFalse(edit(special, "福满").isShowing());
        assertEquals("福满", text(special).getText());
        // The top-left pixel of the seeded texture file is the colour searched for.
        int texture = BitmapFactory.decodeFile(new File(special.getFilesDir(), "bmob/w2.png").getPath()).getPixel(0, 0);
        RecyclerView textures = special.findViewById(R.id.recycler_view);
        // The seed holds three textures; position 0 is the one whose image is w2.png.
        assertEquals(3, textures.getAdapter().getItemCount());
        textures.getLayoutManager().findViewByPosition(0).performClick();
        // The texture loads asynchronously, so wait until the drawing shows its colour.
        Host.until(() -> shows(drawn(text(special)), texture));
        Host.click(special, R.id.finish);
        assertEquals(Activity.RESULT_OK, shadowOf(special).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(special).getResultIntent().getStringExtra("url"));
        // The saved image is as wide as the view and still carries the texture colour.
        assertEquals(text(special).getWidth(), result.getWidth());
        assertTrue(shows(result, texture));
    }

    @Test
    public void aTextureWithoutItsImageLeavesTheTextAsItIs() throws Exception {
        // A row with no fields adds a texture without an image; the test expects it at position 0,
        // making four.
        new WenLiInfo().save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        Host.idle();
        Activity special = Host.launch(DiyTextSpecialActivity.class);
        RecyclerView textures = special.findViewById(R.id.recycler_view);
        assertEquals(4, textures.getAdapter().getItemCount());
        // With no image to apply, the drawn pixel must match the one from before the tap.
        int before = drawn(text(special)).getPixel(0, 0);
        textures.getLayoutManager().findViewByPosition(0).performClick();
        Host.idle();
        assertEquals(before, drawn(text(special)).getPixel(0, 0));
    }

    @Test
    public void emptyTextIsRefusedWithAToast() throws Exception {
        Activity special = Host.launch(DiyTextSpecialActivity.class);
        String before = text(special).getText();
        // Empty words keep the dialog open, give the please_input_content toast and leave the text
        // unchanged.
        assertTrue(edit(special, "").isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        assertEquals(before, text(special).getText());
    }
}
