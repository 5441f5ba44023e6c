/*
 * Robolectric tests for the text editing screen (EditTextActivity), opened from the image editor's
 * add text button or directly with an EditInfo extra. The screen returns its settings as an
 * "edit_info" extra with result code 1001; EditorTest.reply hands that result back to the caller,
 * which then shows a StickerTextView. Tests check each setting, the round trip of a reopened text,
 * the empty-text refusal and back dialog, and a font chosen on FontActivity.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.cardmade.Host;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.EditInfo;
import com.seldano.cardmade.sticker.StickerTextView;
import com.seldano.cardmade.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest {
    /**
     * The application, used for colour and display metric lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the child at an index of a group of option views, so the indexes follow the layout's
     * order of options.
     */
    private static void tap(Activity activity, int group, int child) {
        ((ViewGroup) activity.findViewById(group)).getChildAt(child).performClick();
    }

    /** The seed's first font is a monospaced one, unlike the default. */
    private static boolean monospaced(TextView view) {
        // Equal widths for narrow and wide letters mean every glyph has the same advance.
        return view.getPaint().measureText("iiii") == view.getPaint().measureText("MMMM");
    }

    /**
     * Fails unless the screen finished with 1001, then reads edit_info from the result intent
     * after passing it through EditorTest.parcelled.
     */
    private static EditInfo result(Activity edit) {
        assertEquals(1001, shadowOf(edit).getResultCode());
        return EditorTest.parcelled(shadowOf(edit).getResultIntent()).getParcelableExtra("edit_info");
    }

    @Test
    public void theChosenSettingsGoBackToTheEditorsTextSticker() throws Exception {
        EditImageActivity editor = EditorTest.editor("diy_color", "3");
        Activity edit = Host.click(editor, R.id.bt_add_text);
        ((EditText) edit.findViewById(R.id.edit_input)).setText("春天");
        Host.click(edit, R.id.font_size);
        // Size option 6 gives a text size of 36; colour option 2 is stored as tag 2 with font_red.
        tap(edit, R.id.font_size_all, 6);
        tap(edit, R.id.font_color_all, 2);
        tap(edit, R.id.font_style_all, 0);
        Host.click(edit, R.id.font_alignment);
        tap(edit, R.id.font_aligment_all, 2);
        // Direction option 1 writes the text vertically, one character per line, so "春天" comes
        // back as "春\n天\n".
        tap(edit, R.id.font_direction_all, 1);
        Host.click(edit, R.id.font_text_bg);
        // Lets 100 ms pass before the background panel's width is read.
        Host.run(edit, Duration.ofMillis(100));
        RecyclerView backgrounds = edit.findViewById(R.id.recycler_view);
        View panel = (View) backgrounds.getParent();
        // The background list fills the bottom area less the panel's padding; a 1080 wide area
        // with 16 on each side gives 1048.
        assertEquals(edit.findViewById(R.id.bottom_all).getWidth() - panel.getPaddingLeft() - panel.getPaddingRight(), backgrounds.getWidth());
        // The second background is chosen, stored as text background 1.
        backgrounds.getChildAt(1).findViewById(R.id.text_bg).performClick();
        Host.click(edit, R.id.finish);
        EditInfo info = result(edit);
        assertEquals("春\n天\n", info.getText());
        assertEquals(36, info.getTextSize());
        assertEquals(2, info.getCurrentTextColorTag());
        assertEquals(app.getColor(R.color.font_red), info.getTextColor());
        assertEquals(1, info.getTextType());
        assertEquals(2, info.getTextAligment());
        assertEquals(1, info.getTextDirection());
        assertEquals(1, info.getTextBg());
        assertFalse(info.isNewEdit());
        EditorTest.reply(editor, edit);
        // The sticker's text is the child view with id 512.
        TextView text = EditorTest.stickers(editor, StickerTextView.class).get(0).findViewById(512);
        assertEquals("春\n天\n", text.getText().toString());
        // Size 36 is in scaled pixels, so the view's pixel size is 36 times scaledDensity; at
        // scaledDensity 2 that is 72, within 0.5.
        assertEquals(36 * app.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.5);
        assertEquals(app.getColor(R.color.font_red), text.getCurrentTextColor());
        // Text type 1 shows as a bold typeface and alignment 2 as right gravity.
        assertTrue(text.getTypeface().isBold());
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void reopeningATextKeepsAllItsSettings() throws Exception {
        // Every setting differs from the defaults, so any one lost in the round trip shows up.
        EditInfo sent = new EditInfo();
        sent.setText("秋\n月\n");
        sent.setTextSize(30);
        sent.setCurrentTextColorTag(3);
        sent.setTextColor(app.getColor(R.color.font_orange));
        sent.setTextType(2);
        sent.setTextAligment(0);
        sent.setTextDirection(1);
        sent.setTextBg(4);
        Activity edit = Host.launch(EditorTest.parcelled(new Intent(app, EditTextActivity.class).putExtra("edit_info", sent)));
        // The input shows the text without the vertical line breaks, and finishing puts them back
        // since the direction is still 1.
        assertEquals("秋月", ((EditText) edit.findViewById(R.id.edit_input)).getText().toString());
        Host.click(edit, R.id.finish);
        EditInfo back = result(edit);
        assertEquals("秋\n月\n", back.getText());
        assertEquals(30, back.getTextSize());
        assertEquals(3, back.getCurrentTextColorTag());
        assertEquals(app.getColor(R.color.font_orange), back.getTextColor());
        assertEquals(2, back.getTextType());
        assertEquals(0, back.getTextAligment());
        assertEquals(1, back.getTextDirection());
        assertEquals(4, back.getTextBg());
        // A reopened text comes back with isNewEdit true, the reverse of a fresh one.
        assertTrue(back.isNewEdit());
    }

    @Test
    public void emptyTextIsRefusedAndBackAsksBeforeLeaving() throws Exception {
        Activity edit = Host.launch(EditTextActivity.class);
        Host.click(edit, R.id.finish);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the screen open.
        assertFalse(edit.isFinishing());
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Lets 500 ms pass before the exit dialog is read.
        Host.run(edit, Duration.ofMillis(500));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出编辑吗?", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theFontChosenInTheFontsIsUsedInTheEditorAndOnTheSticker() throws Exception {
        EditImageActivity editor = EditorTest.editor("diy_color", "3");
        Activity edit = Host.click(editor, R.id.bt_add_text);
        EditText input = edit.findViewById(R.id.edit_input);
        // The default font is proportional, so the check starts false.
        assertFalse(monospaced(input));
        Activity fonts = Host.click(edit, R.id.font_settting);
        assertEquals(FontActivity.class, fonts.getClass());
        FontsTest.button(fonts, 0).performClick();
        // The font screen finishes on its own once a font is picked; reply then delivers its
        // result to the text screen.
        Host.until(fonts::isFinishing);
        EditorTest.reply(edit, fonts);
        assertTrue(monospaced(input));
        input.setText("字");
        Host.click(edit, R.id.finish);
        // A font from the font screen is recorded as text type -1, and with no colour picked the
        // colour is the first of AppConstants.fontColors.
        assertEquals(-1, result(edit).getTextType());
        assertEquals("the colour shown by default", app.getColor(AppConstants.fontColors[0]), result(edit).getTextColor());
        EditorTest.reply(editor, edit);
        TextView text = EditorTest.stickers(editor, StickerTextView.class).get(0).findViewById(512);
        assertTrue(monospaced(text));
    }
}
