/*
 * Checks the draft flow. saveADraft uses EditorTest's helpers to build a coloured card with a
 * textured-text image sticker and a moved, turned text sticker, then saves it, which writes a JSON
 * draft file. One test opens the draft list, checks the first row's date format and thumbnail, and
 * reopens the draft through a parcelled intent. It then compares the text sticker's text,
 * position, angle and width with the ViewInfo returned at save time. The other test deletes the
 * draft through its confirmation dialog and checks that both the file and the row are gone.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.ColorGridAdapter;
import com.seldano.cardmade.bean.ViewInfo;
import com.seldano.cardmade.sticker.StickerImageView;
import com.seldano.cardmade.sticker.StickerTextView;
import com.seldano.cardmade.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import photoeditor.PhotoEditorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Saves a coloured card with textured text and a moved, turned text; returns where the text was. */
    private static ViewInfo saveADraft() throws Exception {
        EditorTest.grantStorage();
        EditImageActivity editor = EditorTest.editor("diy_color", "5");
        Activity special = Host.click(editor, R.id.bt_add_special_text);
        Host.click(special, R.id.finish);
        EditorTest.reply(editor, special);
        // Waits for the textured text to appear as an image sticker before adding text, so the
        // draft holds one sticker of each kind.
        Host.until(() -> EditorTest.stickers(editor, StickerImageView.class).size() == 1);
        StickerTextView sticker = EditorTest.addText(editor, "草稿");
        EditorTest.drag(editor, sticker, -30, 50);
        // Dragging the sticker's last child turns and resizes it. The ViewInfo is read after
        // saving, so it carries the final position and angle.
        EditorTest.drag(editor, sticker.getChildAt(sticker.getChildCount() - 1), 20, 20);
        EditorTest.save(editor);
        return sticker.getViewInfo();
    }

    /**
     * Looks up a view in the row at adapter position 0. The layout manager only returns rows that
     * are laid out, so this expects the list to have drawn already.
     */
    private static View row(Activity drafts, int id) {
        return ((RecyclerView) drafts.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0).findViewById(id);
    }

    /**
     * Drafts are counted by the .json files in the draft directory.
     */
    private File[] draftFiles() {
        return FileUtil.getHaibaoDraftDir(app).listFiles((dir, name) -> name.endsWith(".json"));
    }

    @Test
    public void aSavedDraftIsListedAndReopensWithItsStickersWhereTheyWere() throws Exception {
        ViewInfo saved = saveADraft();
        Activity drafts = Host.click(Host.launch(PersonActivity.class), R.id.my_draft);
        assertEquals(DraftActivity.class, drafts.getClass());
        String date = ((TextView) row(drafts, R.id.date)).getText().toString();
        // The date must be the create_at string followed by two digits, a dash, two digits, a
        // space, two digits, a colon and two digits. The actual date is passed as the failure
        // message.
        assertTrue(date, date.matches(app.getString(R.string.create_at) + "\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        Host.until(() -> ((ImageView) row(drafts, R.id.template_image)).getDrawable() != null);
        row(drafts, R.id.viewAll).performClick();
        // The intent goes through a Parcel first, so the editor only sees extras that survive
        // being written out, as when the system delivers it.
        Activity editor = Host.launch(EditorTest.parcelled(shadowOf(drafts).getNextStartedActivity()));
        assertEquals(EditImageActivity.class, editor.getClass());
        List<StickerTextView> stickers = EditorTest.stickers(editor, StickerTextView.class);
        assertEquals(1, stickers.size());
        StickerTextView sticker = stickers.get(0);
        // The TextView with id 512 holds the sticker's text, as in EditorTest.
        assertEquals("草稿", ((TextView) sticker.findViewById(512)).getText().toString());
        // Position and angle must match with a delta of 0, so restoring must reproduce the saved
        // floats exactly.
        assertEquals(saved.getX(), sticker.getX(), 0);
        assertEquals(saved.getY(), sticker.getY(), 0);
        assertEquals(saved.getAngle(), sticker.getRotation(), 0);
        assertEquals(saved.getWidth(), sticker.getWidth());
        assertNotNull(((ImageView) EditorTest.stickers(editor, StickerImageView.class).get(0).getMainView()).getDrawable());
        ColorDrawable background = (ColorDrawable) ((PhotoEditorView) editor.findViewById(R.id.photoEditorView)).getSource().getBackground();
        // The draft was made from colour index 5, so the background must be colorsBG[5].
        assertEquals(app.getColor(ColorGridAdapter.colorsBG[5]), background.getColor());
    }

    @Test
    public void deleteAsksThenRemovesTheDraftFileAndItsRow() throws Exception {
        saveADraft();
        Activity drafts = Host.launch(DraftActivity.class);
        row(drafts, R.id.draft_delete).performClick();
        // Cancelling leaves the file in place. Only confirming deletes it and, once the main
        // looper has run, empties the list.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(1, draftFiles().length);
        row(drafts, R.id.draft_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.idle();
        assertEquals(0, draftFiles().length);
        assertEquals(0, ((RecyclerView) drafts.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
