/*
 * Tests the card editor end to end and supplies helpers that the other editor tests share. editor
 * launches the screen past its first-visit guides, and reply hands a child screen's result back.
 * parcelled copies an intent through a Parcel, and stickers filters the canvas children by type.
 * addText and drag act as a user would, and save waits for the save screen. The tests cover
 * opening from a poster or a picked image, adding text, pictures and textured text, and moving,
 * turning, resizing and deleting stickers by touch. They also cover saving with and without
 * storage permission, undo, sharing, and leaving with the back key. Most steps are followed by
 * Host.idle or Host.until so that queued main-thread work runs before the asserts.
 */
package com.seldano.cardmade.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.DraftInfo;
import com.seldano.cardmade.bean.EditInfo;
import com.seldano.cardmade.bean.ViewInfo;
import com.seldano.cardmade.sticker.StickerCircleImageView;
import com.seldano.cardmade.sticker.StickerImageView;
import com.seldano.cardmade.sticker.StickerTextView;
import com.seldano.cardmade.util.FileUtil;
import com.seldano.cardmade.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import photoeditor.PhotoEditor;
import photoeditor.PhotoEditorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Must run before the editor checks storage; otherwise it asks through a dialog, as the
     * permission tests show.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The editor as DIY opens it, past its first-visit guides. */
    static EditImageActivity editor(String from, String makeUrl) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Presetting btAddText and dialogCount before launch keeps the first-visit guides from
        // opening over the editor. from and makeUrl are passed as the DIY screen passes them, such
        // as diy_color with a colour index like 3.
        new SharedPreferencesUtil(app).put("btAddText", "x");
        new SharedPreferencesUtil(app).put("dialogCount", 3);
        return (EditImageActivity) Host.launch(new Intent(app, EditImageActivity.class).putExtra("from", from).putExtra("makeUrl", makeUrl));
    }

    /** Hands the result of the child, started for a result, back to its parent. */
    static void reply(Activity parent, Activity child) {
        // Uses the child's own start intent so the parent matches the result to the request it
        // made; Host.idle then lets the parent act on it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle();
    }

    /** The intent as another process gets it: its extras written to a Parcel and read back. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The data position must be reset to 0 before reading, or createFromParcel would start at
        // the end of what was written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Keeps the direct canvas children that are instances of type, in child order, so the last
     * element is the newest one added.
     */
    static <T extends View> List<T> stickers(Activity editor, Class<T> type) {
        ViewGroup canvas = editor.findViewById(R.id.photoEditorView);
        List<T> found = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (type.isInstance(canvas.getChildAt(i))) {
                found.add(type.cast(canvas.getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Opens the text screen, types the text, finishes and hands the result back. The newest
     * StickerTextView is last in child order, and that is the one returned.
     */
    static StickerTextView addText(Activity editor, String text) throws Exception {
        Activity edit = Host.click(editor, R.id.bt_add_text);
        ((EditText) edit.findViewById(R.id.edit_input)).setText(text);
        Host.click(edit, R.id.finish);
        reply(editor, edit);
        List<StickerTextView> all = stickers(editor, StickerTextView.class);
        return all.get(all.size() - 1);
    }

    /**
     * Sends a single-pointer event at window coordinates through the decor view, so it reaches
     * whatever view lies under that point.
     */
    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags by (dx, dy) from the centre of the view, as a finger does. */
    static void drag(Activity activity, View view, float dx, float dy) {
        // Starts at the view's centre in window coordinates and moves in four equal steps before
        // lifting. For example, dx 40 moves to x+10, x+20, x+30 and x+40.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            touch(activity, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        }
        touch(activity, MotionEvent.ACTION_UP, x + dx, y + dy);
        Host.idle();
    }

    /** Taps the button that writes the picture and waits for what the editor opens next. */
    private static void tapAndWait(Activity editor, int button) throws Exception {
        editor.findViewById(button).performClick();
        // The test waits until a started activity is queued. peek leaves it in place so that
        // Host.follow can open it afterwards.
        Host.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
    }

    static Activity save(Activity editor) throws Exception {
        tapAndWait(editor, R.id.bt_save_image);
        return Host.follow(editor);
    }

    private static ImageView background(Activity editor) {
        return ((PhotoEditorView) editor.findViewById(R.id.photoEditorView)).getSource();
    }

    private static Activity choosePicture(Activity editor, int item) throws Exception {
        Host.click(editor, R.id.bt_add_card);
        ListView list = editor.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        // Header views shift list positions, so the header count is added to reach the item-th
        // entry of the DialogPlus list.
        int position = item + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position), position, 0);
        return Host.follow(editor);
    }

    @Test
    public void startingFromAPosterShowsThePosterToEdit() throws Exception {
        Activity detail = Host.launch(new Intent(app, HaiBaoDetailActivity.class).putExtra("from", "collection").putExtra("id", "HaiBaoInfo0"));
        EditImageActivity editor = (EditImageActivity) Host.click(detail, R.id.start_made);
        // Detail id HaiBaoInfo0 must hand the editor the cached file bmob/p0.png under the app's
        // files directory.
        assertEquals(new File(app.getFilesDir(), "bmob/p0.png").getPath(), editor.getMakeUrl());
        Host.until(() -> background(editor).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aPickedImageFillsTheScreenWidthAtItsRatio() throws Exception {
        EditImageActivity editor = editor("diy_image", new File(app.getFilesDir(), "bmob/p0.png").getPath());
        // The image view takes the screen width, with a height of width * 100 / 60. For example,
        // 320 pixels wide gives 32000 / 60 = 533 after integer division. The canvas must take the
        // same height.
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels * 100 / 60, background(editor).getLayoutParams().height);
        assertEquals(background(editor).getLayoutParams().height, editor.findViewById(R.id.photoEditorView).getLayoutParams().height);
        Host.until(() -> background(editor).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void textAddsAStickerAndItsEditControlChangesIt() throws Exception {
        EditImageActivity editor = editor("diy_color", "3");
        StickerTextView sticker = addText(editor, "你好");
        assertEquals("你好", ((TextView) sticker.findViewById(512)).getText().toString());
        // This control opens the text screen for this sticker. Finishing edits that same sticker
        // rather than adding one, and the new text is also stored in its ViewInfo.
        sticker.getImageViewFlip().performClick();
        Activity edit = Host.follow(editor);
        EditText input = edit.findViewById(R.id.edit_input);
        assertEquals("你好", input.getText().toString());
        input.setText("新年好");
        Host.click(edit, R.id.finish);
        reply(editor, edit);
        assertEquals(1, stickers(editor, StickerTextView.class).size());
        assertEquals("新年好", ((TextView) sticker.findViewById(512)).getText().toString());
        assertEquals("新年好", sticker.getViewInfo().getEditInfo().getText());
    }

    @Test
    public void pictureAddsARoundOrPlainImageThroughThePickerAndTheCrop() throws Exception {
        grantStorage();
        // The photo is copied into the public pictures folder, where the picker lists it as the
        // first grid item.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "photo.png");
        picture.getParentFile().mkdirs();
        Files.copy(new File(app.getFilesDir(), "bmob/p1.png").toPath(), picture.toPath());
        EditImageActivity editor = editor("diy_color", "3");
        // Item 0 gives a round sticker and item 1 a plain one. Each pass first replies with the
        // picker's result, then with the crop screen the editor opens next.
        for (int item = 0; item < 2; item++) {
            Activity picker = choosePicture(editor, item);
            ((GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
            reply(editor, picker);
            reply(editor, Host.follow(editor));
        }
        assertEquals(1, stickers(editor, StickerCircleImageView.class).size());
        assertEquals(1, stickers(editor, StickerImageView.class).size());
        Activity picker = choosePicture(editor, 1);
        // A RESULT_OK with no data must show the no_image_select toast and add nothing.
        shadowOf(editor).receiveResult(picker.getIntent(), Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.no_image_select), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stickers(editor, StickerImageView.class).size());
    }

    @Test
    public void texturedTextAddsAnImageSticker() throws Exception {
        EditImageActivity editor = editor("diy_color", "3");
        Activity special = Host.click(editor, R.id.bt_add_special_text);
        Host.click(special, R.id.finish);
        reply(editor, special);
        Host.until(() -> stickers(editor, StickerImageView.class).size() == 1);
    }

    @Test
    public void stickersMoveTurnResizeAndDeleteByTouch() throws Exception {
        EditImageActivity editor = editor("diy_color", "3");
        StickerTextView sticker = addText(editor, "拖我");
        float x = sticker.getX();
        float y = sticker.getY();
        drag(editor, sticker, 40, 30);
        // The sticker must move with the finger, within one pixel.
        assertEquals(x + 40, sticker.getX(), 1);
        assertEquals(y + 30, sticker.getY(), 1);
        ViewInfo info = sticker.getViewInfo();
        assertEquals(sticker.getX(), info.getX(), 0);
        int width = sticker.getWidth();
        int size = info.getEditInfo().getTextSize();
        // Dragging the last child by (30, -10) must rotate the sticker, widen it and raise its
        // text size. Each change must also show in the same ViewInfo object read before the drag.
        drag(editor, sticker.getChildAt(sticker.getChildCount() - 1), 30, -10);
        assertTrue(sticker.getRotation() != 0);
        assertEquals(sticker.getRotation(), info.getAngle(), 0);
        assertTrue(sticker.getWidth() > width);
        assertEquals(sticker.getWidth(), info.getWidth());
        assertTrue(info.getEditInfo().getTextSize() > size);
        // Child 2 is the delete control; a tap just inside its top-left corner removes the sticker
        // from the canvas.
        View delete = sticker.getChildAt(2);
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        touch(editor, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2);
        touch(editor, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2);
        Host.idle();
        assertNull(sticker.getParent());
    }

    @Test
    public void saveWritesThePictureAndADraftThenShowsTheSaveScreen() throws Exception {
        grantStorage();
        EditImageActivity editor = editor("diy_color", "3");
        addText(editor, "保存");
        Activity saved = save(editor);
        assertEquals(SaveSuccessActivity.class, saved.getClass());
        View canvas = editor.findViewById(R.id.photoEditorView);
        // The saved picture and the draft's temp image must both have the canvas width.
        assertEquals(canvas.getWidth(), BitmapFactory.decodeFile(saved.getIntent().getStringExtra("image_path")).getWidth());
        File[] drafts = FileUtil.getHaibaoDraftDir(app).listFiles((dir, name) -> name.endsWith(".json"));
        assertEquals(1, drafts.length);
        DraftInfo draft = new Gson().fromJson(new FileReader(drafts[0]), DraftInfo.class);
        assertEquals("3", draft.getMakeUrl());
        // A colour card is stored as draft type 2, with its colour index as makeUrl.
        assertEquals(2, draft.getDraftType());
        assertEquals("保存", draft.getViewInfos().get(0).getEditInfo().getText());
        assertEquals(canvas.getWidth(), BitmapFactory.decodeFile(draft.getTempPath()).getWidth());
    }

    @Test
    public void saveAfterStorageIsGrantedWritesThePicture() throws Exception {
        EditImageActivity editor = editor("diy_color", "3");
        Host.click(editor, R.id.bt_save_image);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Discards any queued start from the dialog, so the wait below only sees the save screen.
        shadowOf(editor).getNextStartedActivity();
        grantStorage();
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        // Answers the editor's own request code with both permissions granted (0 is
        // PERMISSION_GRANTED). The editor then goes on to save without another tap.
        editor.onRequestPermissionsResult(shadowOf(editor).getLastRequestedPermission().requestCode, asked, new int[]{0, 0});
        Host.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(SaveSuccessActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInterruptedStorageRequestCountsAsRefused() throws Exception {
        EditImageActivity editor = editor("diy_color", "3");
        Host.click(editor, R.id.bt_save_image);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Empty arrays, as delivered when a request is interrupted, must be treated like a
        // refusal.
        editor.onRequestPermissionsResult(shadowOf(editor).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals("您拒绝了储存权限,该功能将受限制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainTextStickersShowAndUndoRemovesAnEditedOne() throws Exception {
        EditImageActivity editor = editor("diy_color", "3");
        // A separate PhotoEditor on the same canvas adds stickers directly through its API,
        // without the text screen.
        PhotoEditor photoEditor = new PhotoEditor.Builder(editor, editor.findViewById(R.id.photoEditorView)).build();
        photoEditor.addText("你好", Color.BLACK);
        Host.idle();
        StickerTextView plain = stickers(editor, StickerTextView.class).get(0);
        assertTrue(plain.getWidth() > 0 && plain.getHeight() > 0);
        EditInfo info = new EditInfo();
        info.setText("撤销");
        info.setTextSize(20);
        photoEditor.addText(null, info);
        Host.idle();
        StickerTextView edited = stickers(editor, StickerTextView.class).get(1);
        info.setText("撤销我");
        photoEditor.editText(edited, null, info);
        Host.idle();
        photoEditor.undo();
        assertNull(edited.getParent());
        // Any TextView left as a direct child of the canvas would be counted here.
        assertEquals("no measuring views are left", 0, stickers(editor, TextView.class).size());
    }

    @Test
    public void shareWritesThePictureAndOpensTheChooser() throws Exception {
        grantStorage();
        EditImageActivity editor = editor("diy_color", "3");
        tapAndWait(editor, R.id.right_btn);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose EXTRA_STREAM must point to a non-empty file.
        Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(picture.getPath()).length() > 0);
    }

    @Test
    public void titleOpensTheGuideAndBackAsksToLeaveAfterHalfASecond() throws Exception {
        EditImageActivity editor = editor("diy_color", "3");
        assertEquals(HtmlDetailActivity.class, Host.click(editor, R.id.title).getClass());
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The leave dialog is delayed: there is none after 400 ms, and it is shown once 500 ms
        // have passed in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗?", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(editor.isFinishing());
    }
}
