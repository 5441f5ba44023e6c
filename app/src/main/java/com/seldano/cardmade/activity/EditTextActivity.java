/*
 * Lets the user type one text item and style it, then returns the text and its style as an
 * EditInfo result. onCreate loads any EditInfo passed under "edit_info", or else a font path saved
 * in preferences, into the EditText and the current* fields. Only then does it inflate the
 * size/color/style, background and alignment panels, whose first highlights read those fields. A
 * KeyboardLayout listener sizes the bottom panel area to the keyboard height, and the toolbar
 * buttons swap the panel shown there; finishing packs the fields into a new EditInfo.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldano.cardmade.BackDialog;
import com.seldano.cardmade.R;
import com.seldano.cardmade.adapter.TextBgAdapter;
import com.seldano.cardmade.bean.EditInfo;
import com.seldano.cardmade.util.AppConstants;
import com.seldano.cardmade.util.DownloadUtil;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.seldano.cardmade.view.KeyboardLayout;

import java.io.File;

public class EditTextActivity extends Activity {
    @BindView(R.id.edit_input)
    EditText edit_input_et;
    @BindView(R.id.back)
    ImageButton back_ib;
    @BindView(R.id.finish)
    TextView finish_tv;
    @BindView(R.id.bottom_all)
    RelativeLayout bottomAll;
    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;
    /**
     * Starting guess for the panel height in pixels. It is replaced by the real keyboard height
     * the first time the keyboard reports a different one, and bottomAll keeps its layout height
     * until then.
     */
    int mKeyboardHeight = 500;
    private View fontLayout;
    private View textAligmentLayout;
    private View textBgLayout;
    /**
     * The toolbar button whose panel was last put into bottomAll; its selected state decides
     * whether that panel is showing. Null until the first panel button is pressed.
     */
    private View currentView = null;
    /**
     * Holds the resolved color value from getColor, not a resource id; currentTextColorTag is the
     * index into AppConstants.fontColors and circleDrawableColors that produced it.
     */
    private int currentTextColor = 0;
    private int currentTextColorTag = 0;
    /**
     * Used both for setTextSize and to find the matching label in the size row, so it should equal
     * one of those labels' text.
     */
    private int currentTextSize = 22;
    /**
     * 0 normal, 1 bold, 2 italic, and -1 after a font file was applied as the typeface.
     */
    private int currentTextStyle = 0;
    /**
     * Alignment index: 0 left, 1 center, 2 right. The start value 1 matches the CENTER gravity set
     * in initEditInput.
     */
    private int currentAligment = 1;
    /**
     * 0 or 1; with 1, updateText puts a line break after each character.
     */
    private int currentDirection = 0;
    /**
     * Index into AppConstants.textBgs, -1 for none. It only seeds the adapter; the result reads
     * the adapter's own value.
     */
    private int currentBg = -1;
    private TextEditor mTextEditor;
    private TextBgAdapter textBgAdapter;
    /**
     * True only when the activity was started with an EditInfo extra; handed back through
     * setNewEdit.
     */
    private boolean isNewEdit;
    private boolean isHasFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        // The keyboard starts hidden; initEditInput shows it after a delay.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Binding must come before any init call, since they all use the bound fields.
        ButterKnife.bind(this);
        // initEditInput runs first so that fields loaded from an incoming EditInfo are in place
        // when the panel initializers below read them for their starting highlights.
        initEditInput();
        initkeyBoard();
        // Each panel is inflated once with no parent and kept; onClick moves them in and out of
        // bottomAll.
        fontLayout = LayoutInflater.from(this).inflate(R.layout.font_size_layout, null);
        initFontLayout(fontLayout);
        textBgLayout = LayoutInflater.from(this).inflate(R.layout.font_text_layout, null);
        initFontTextBgLayout(textBgLayout);
        textAligmentLayout = LayoutInflater.from(this).inflate(R.layout.font_aligment_layout, null);
        initTextAligmentLayout(textAligmentLayout);

    }

    /**
     * Wires the alignment row (first three children of font_aligment_all) and the direction row
     * (first two of font_direction_all). A click restyles every child of its row: round_bg with
     * white text for the chosen one, rounded_border_tv with the second_title color for the rest.
     * Alignment also sets the EditText gravity; direction is only recorded.
     */
    private void initTextAligmentLayout(View textAligmentLayout) {

        final LinearLayout aligmentLL = textAligmentLayout.findViewById(R.id.font_aligment_all);
        for (int i = 0; i < 3; i++) {
            // The tag is the only link from a clicked view back to its index; the click handler
            // casts it to int.
            aligmentLL.getChildAt(i).setTag(i);
            TextView aligmentTv = (TextView) aligmentLL.getChildAt(i);
            if (currentAligment == i) {
                aligmentTv.setBackgroundResource(R.drawable.round_bg);
                aligmentTv.setTextColor(getResources().getColor(R.color.white));
            } else {
                aligmentTv.setBackgroundResource(R.drawable.rounded_border_tv);
                aligmentTv.setTextColor(getResources().getColor(R.color.second_title));
            }
            aligmentLL.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping the third child gives tag 2, so currentAligment becomes
                    // 2 and the gravity RIGHT.
                    int tag = (int) v.getTag();
                    for (int i = 0; i < 3; i++) {
                        TextView view = (TextView) aligmentLL.getChildAt(i);
                        if (tag == i) {
                            currentAligment = i;
                            if (i == 0) {
                                edit_input_et.setGravity(Gravity.LEFT);
                            } else if (i == 1) {
                                edit_input_et.setGravity(Gravity.CENTER);
                            } else if (i == 2) {
                                edit_input_et.setGravity(Gravity.RIGHT);
                            }
                            view.setBackgroundResource(R.drawable.round_bg);
                            view.setTextColor(getResources().getColor(R.color.white));

                        } else {
                            view.setBackgroundResource(R.drawable.rounded_border_tv);
                            view.setTextColor(getResources().getColor(R.color.second_title));
                        }
                    }
                }
            });
        }

        final LinearLayout directionLL = textAligmentLayout.findViewById(R.id.font_direction_all);
        for (int i = 0; i < 2; i++) {
            directionLL.getChildAt(i).setTag(i);
            TextView directionTv = (TextView) directionLL.getChildAt(i);
            if (currentDirection == i) {
                directionTv.setBackgroundResource(R.drawable.round_bg);
                directionTv.setTextColor(getResources().getColor(R.color.white));
            } else {
                directionTv.setBackgroundResource(R.drawable.rounded_border_tv);
                directionTv.setTextColor(getResources().getColor(R.color.second_title));
            }
            directionLL.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    for (int i = 0; i < 2; i++) {
                        TextView view = (TextView) directionLL.getChildAt(i);
                        if (tag == i) {
                            // Direction changes nothing on screen here; updateText applies it when
                            // finishing.
                            currentDirection = i;
                            view.setBackgroundResource(R.drawable.round_bg);
                            view.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            view.setBackgroundResource(R.drawable.rounded_border_tv);
                            view.setTextColor(getResources().getColor(R.color.second_title));
                        }
                    }
                }
            });
        }

    }

    /**
     * Horizontal list of background choices. The adapter receives the EditText itself, and it
     * keeps the chosen index, which updateText reads through getCurrentBg.
     */
    private void initFontTextBgLayout(View textBgLayout) {
        final RecyclerView mRecyclerView = textBgLayout.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        textBgAdapter = new TextBgAdapter(this, edit_input_et);
        textBgAdapter.setCurrentBg(currentBg);
        mRecyclerView.setAdapter(textBgAdapter);
    }

    /**
     * Wires the size row, the color row and the three style icons of font_style_all, where child 0
     * is bold, 1 italic and 2 normal.
     */
    private void initFontLayout(View fontLayout) {
        TextView font_size_number_tv = fontLayout.findViewById(R.id.font_size_number);
        LinearLayout font_size_all_ll = fontLayout.findViewById(R.id.font_size_all);
        initFontSize(font_size_number_tv, font_size_all_ll);
        ImageView font_color_tv = fontLayout.findViewById(R.id.font_color);
        LinearLayout font_color_all_ll = fontLayout.findViewById(R.id.font_color_all);
        initFontColor(font_color_tv, font_color_all_ll);


        final RelativeLayout fontStyleAll = fontLayout.findViewById(R.id.font_style_all);

        final ImageView fontStyle1 = (ImageView) fontStyleAll.getChildAt(0);
        final ImageView fontStyle2 = (ImageView) fontStyleAll.getChildAt(1);
        final ImageView fontStyle3 = (ImageView) fontStyleAll.getChildAt(2);
        // Only the icon for the current style gets its "on" image. The other icons keep the images
        // from the layout, and style -1 leaves all three as laid out.
        if (currentTextStyle == 1) {
            fontStyle1.setImageResource(R.mipmap.font_blod);
        } else if (currentTextStyle == 2) {
            fontStyle2.setImageResource(R.mipmap.font_italics);
        } else if (currentTextStyle == 0) {
            fontStyle3.setImageResource(R.mipmap.font_normal);
        }
        for (int i = 0; i < 3; i++) {
            fontStyleAll.getChildAt(i).setTag(i);
            fontStyleAll.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag 0 maps to style 1 (bold), tag 1 to 2 (italic) and any other tag to 0
                    // (normal), so the tag is not the style value. Each branch sets the typeface
                    // with defaultFromStyle, which replaces any font file loaded earlier.
                    int tag = (int) v.getTag();
                    ImageView style1 = (ImageView) fontStyleAll.getChildAt(0);
                    ImageView style2 = (ImageView) fontStyleAll.getChildAt(1);
                    ImageView style3 = (ImageView) fontStyleAll.getChildAt(2);

                    for (int i = 0; i < 2; i++) {
                        if (tag == 0) {
                            currentTextStyle = 1;
                            edit_input_et.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            style1.setImageResource(R.mipmap.font_blod);
                            style2.setImageResource(R.mipmap.font_not_italics);
                            style3.setImageResource(R.mipmap.font_not_normar);
                        } else if (tag == 1) {
                            currentTextStyle = 2;
                            edit_input_et.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                            style1.setImageResource(R.mipmap.font_not_blod);
                            style2.setImageResource(R.mipmap.font_italics);
                            style3.setImageResource(R.mipmap.font_not_normar);
                        } else {
                            currentTextStyle = 0;
                            edit_input_et.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            style1.setImageResource(R.mipmap.font_not_blod);
                            style2.setImageResource(R.mipmap.font_not_italics);
                            style3.setImageResource(R.mipmap.font_normal);
                        }


                    }
                }
            });
        }
    }

    /**
     * font_color shows the circle of the chosen color. Each swatch child's tag is its index into
     * the parallel arrays circleDrawableColors and fontColors.
     */
    private void initFontColor(final ImageView font_color_tv, LinearLayout font_color_all_ll) {

        // currentTextColorTag must be a valid index into circleDrawableColors; it is 0 or the tag
        // from the incoming EditInfo.
        font_color_tv.setBackgroundResource(AppConstants.circleDrawableColors[currentTextColorTag]);
        int fontColorCount = font_color_all_ll.getChildCount();
        for (int i = 0; i < fontColorCount; i++) {
            ImageView fontColor = (ImageView) font_color_all_ll.getChildAt(i);
            fontColor.setTag(i);
            fontColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    currentTextColorTag = tag;
                    font_color_tv.setBackgroundResource(AppConstants.circleDrawableColors[tag]);
                    int colorRes = AppConstants.fontColors[tag];
                    // White text gets the transparent2 color behind it, any other color a white
                    // background.
                    if (colorRes == R.color.white) {
                        edit_input_et.setBackgroundColor(getResources().getColor(R.color.transparent2));
                    } else {
                        edit_input_et.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    edit_input_et.setTextColor(getResources().getColor(colorRes));
                    // Stored as the resolved color value, which is what updateText passes on.
                    currentTextColor = getResources().getColor(AppConstants.fontColors[tag]);

                }
            });
        }
    }

    /**
     * font_size_number shows the size with a "pt" suffix, and each child of the row is a TextView
     * whose text is a whole number.
     */
    private void initFontSize(final TextView font_size_number_tv, final LinearLayout font_size_all_ll) {
        final int size = font_size_all_ll.getChildCount();
        font_size_number_tv.setText(currentTextSize + "pt");
        for (int i = 0; i < size; i++) {
            final TextView numberTv = (TextView) font_size_all_ll.getChildAt(i);
            String number = String.valueOf(currentTextSize);
            // With the default 22, the child whose text is "22" is drawn bold; if no label
            // matches, none is.
            if (number.equals(numberTv.getText().toString())) {
                numberTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            numberTv.setTag(i);
            numberTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView numberTv = (TextView) v;
                    font_size_number_tv.setText(numberTv.getText().toString() + "pt");
                    // Parses the label's text, so a label that is not an integer would throw
                    // NumberFormatException here. setTextSize(float) treats the number as scaled
                    // pixels.
                    currentTextSize = new Integer(numberTv.getText().toString());
                    edit_input_et.setTextSize(currentTextSize);
                    int tag = (int) v.getTag();
                    // Only the tapped label stays bold; for example, tapping index 3 sets every
                    // other child of the row to normal.
                    for (int i = 0; i < size; i++) {
                        TextView tv = (TextView) font_size_all_ll.getChildAt(i);
                        if (tag == i) {
                            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }
            });

        }
    }

    private void initkeyBoard() {
        // KeyboardLayout reports each keyboard state change together with the keyboard height.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                if (isActive) {
                    // Resizes only on a changed height; for example, 500 to 830 sets bottomAll's
                    // height to 830, so the panel later fills the area the keyboard used.
                    if (mKeyboardHeight != keyboardHeight) {
                        mKeyboardHeight = keyboardHeight;
                        initBottomView();
                    }
                    // When the keyboard comes up while a panel is shown, the panel is hidden and
                    // its button deselected, so the next press of that button selects it again.
                    if (currentView != null) {
                        if (currentView.isSelected()) {
                            bottomAll.setVisibility(View.GONE);
                            currentView.setSelected(false);
                        }
                    }
                }

            }
        });
    }

    /**
     * Writes mKeyboardHeight into bottomAll's existing layout params; setLayoutParams makes the
     * new height take effect.
     */
    private void initBottomView() {
        ViewGroup.LayoutParams layoutParams = bottomAll.getLayoutParams();
        layoutParams.height = mKeyboardHeight;
        bottomAll.setLayoutParams(layoutParams);
    }

    /**
     * Sets up tap handling, centered gravity, delayed focus and the default color, then loads the
     * starting state from the intent.
     */
    private void initEditInput() {

        edit_input_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After 250 ms the current button is deselected, the panel hidden and
                // ADJUST_RESIZE restored, since a tap on the text returns to typing.
                keyboardLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (currentView != null) {
                            currentView.setSelected(false);
                        }
                        bottomAll.setVisibility(View.GONE);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }, 250);
            }
        });
        edit_input_et.setGravity(Gravity.CENTER);

        // Focus and keyboard come one second after setup, because onCreate started with the
        // keyboard hidden.
        edit_input_et.postDelayed(new Runnable() {
            @Override
            public void run() {
                edit_input_et.setFocusable(true);
                edit_input_et.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) edit_input_et.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_input_et, 0);

            }
        }, 1000);
        // Default color from index 0, matching the start value 0 of currentTextColorTag.
        currentTextColor = getResources().getColor(AppConstants.fontColors[0]);
        edit_input_et.setTextColor(currentTextColor);
        Intent intent = getIntent();
        if (intent != null) {
            // Present when an existing text item is being edited; its values override every
            // default set above.
            EditInfo editInfo = intent.getParcelableExtra("edit_info");
            if (editInfo != null) {
                String text = editInfo.getText();
                // Line breaks are removed from vertical text, which is stored with one after each
                // character; "a\nb\n" becomes "ab" again before editing.
                if (editInfo.getTextDirection() == 1 && text.contains("\n")) {
                    text = text.replaceAll("\n", "");
                    editInfo.setText(text);
                }
                edit_input_et.setText(editInfo.getText());
                // Places the cursor after the last character.
                edit_input_et.setSelection(editInfo.getText().length());
                edit_input_et.setTextSize(editInfo.getTextSize());
                if (editInfo.getTextType() == 1) {
                    edit_input_et.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else if (editInfo.getTextType() == 2) {
                    edit_input_et.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                } else {
                    edit_input_et.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // textBg indexes AppConstants.textBgs; -1 means no background image.
                if (editInfo.getTextBg() != -1) {
                    edit_input_et.setBackgroundResource(AppConstants.textBgs[editInfo.getTextBg()]);
                }
                if (editInfo.getTextAligment() == 0) {
                    edit_input_et.setGravity(Gravity.LEFT);
                } else if (editInfo.getTextAligment() == 1) {
                    edit_input_et.setGravity(Gravity.CENTER);
                } else if (editInfo.getTextAligment() == 2) {
                    edit_input_et.setGravity(Gravity.RIGHT);
                }
                // The color is looked up again from the tag instead of using the stored color
                // value.
                int color = getResources().getColor(AppConstants.fontColors[editInfo.getCurrentTextColorTag()]);
                // Same white versus non-white background rule as the color picker, for a text
                // without a background image.
                if (editInfo.getTextBg() != -1) {
                    // the background image set above stays
                } else if (color == getResources().getColor(R.color.white)) {
                    edit_input_et.setBackgroundColor(getResources().getColor(R.color.transparent2));
                } else {
                    edit_input_et.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // A font URL maps to a local file through DownloadUtil, and only an existing file
                // is used. A RuntimeException from createFromFile ends in a toast and keeps the
                // earlier typeface.
                if (!TextUtils.isEmpty(editInfo.getFontUrl())) {
                    File file = DownloadUtil.get().getFile(editInfo.getFontUrl());
                    if (file.exists()) {
                        try {
                            edit_input_et.setTypeface(Typeface.createFromFile(file));
                            isHasFont =true;
                            // currentTextStyle is assigned again from getTextType further down, so
                            // the loaded style number replaces this -1.
                            currentTextStyle=-1;
                        } catch (RuntimeException e) {
                            Toast.makeText(EditTextActivity.this, "字体设置失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                edit_input_et.setTextColor(color);
                // These copies feed the panel initializers that onCreate runs after this method.
                currentDirection = editInfo.getTextDirection();
                currentAligment = editInfo.getTextAligment();
                currentTextColor = editInfo.getTextColor();
                currentTextColorTag = editInfo.getCurrentTextColorTag();
                currentTextSize = editInfo.getTextSize();
                currentTextStyle = editInfo.getTextType();
                currentBg = editInfo.getTextBg();
                isNewEdit = true;
                Log.d("EditTextActivity", "currentDirection:" + currentDirection);
                Log.d("EditTextActivity", "currentAligment:" + currentAligment);
                Log.d("EditTextActivity", "currentTextColor:" + currentTextColor);
                Log.d("EditTextActivity", "currentTextSize:" + currentTextSize);
                Log.d("EditTextActivity", "currentTextStyle:" + currentTextStyle);
                Log.d("EditTextActivity", "currentBg:" + currentBg);
                Log.d("EditTextActivity", "currentTextColorTag:" + currentTextColorTag);
            } else {
                // Without an EditInfo, the font path saved under "url" is applied. A path whose
                // file no longer exists is cleared from preferences, so it is not tried again.
                SharedPreferencesUtil sp = new SharedPreferencesUtil(EditTextActivity.this);
                String value = (String) sp.getSharedPreference("url", "");
                if (!TextUtils.isEmpty(value)) {
                    File file = DownloadUtil.get().getFile(value);
                    if (file.exists()) {
                        try {
                            edit_input_et.setTypeface(Typeface.createFromFile(file));
                            isHasFont = true;
                            currentTextStyle = -1;
                        } catch (RuntimeException e) {
                            Log.d("EditTextActivity", "e:" + e);
                            Toast.makeText(EditTextActivity.this, "字体设置失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        sp.put("url", "");
                    }
                }
            }
        }


    }

    /**
     * Runs for any returning activity, whatever the request or result code. It applies the font
     * path saved under "url" at that moment, by the same rules as the no-EditInfo branch of
     * initEditInput.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SharedPreferencesUtil sp = new SharedPreferencesUtil(EditTextActivity.this);
        String value = (String) sp.getSharedPreference("url", "");
        if (!TextUtils.isEmpty(value)) {
            File file = DownloadUtil.get().getFile(value);
            if (file.exists()) {
                try {
                    edit_input_et.setTypeface(Typeface.createFromFile(file));
                    isHasFont = true;
                    currentTextStyle = -1;
                } catch (RuntimeException e) {
                    Toast.makeText(EditTextActivity.this, "字体设置失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                sp.put("url", "");
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the delayed dialog, and super is not called for it, so the key does
        // not take its default path here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any message shows a new BackDialog; the message content is not read. The no-argument Handler
     * uses the looper of the thread that constructs the activity.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BackDialog backDialog = new BackDialog(EditTextActivity.this);
            backDialog.setText("确定退出编辑吗?");
            backDialog.showDialog();

        }
    };

    private void showFinishDialog() {
        // The dialog appears 500 ms later. Each call queues its own message, so two quick calls
        // show two dialogs.
        finishHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * For the alignment, size and background buttons, bottomAll gets the panel only when a
     * different button was pressed. Pressing the same button again keeps the panel and just
     * toggles its selection in initCurrentView.
     */
    @OnClick({R.id.back, R.id.finish, R.id.font_text_bg, R.id.font_size, R.id.font_alignment, R.id.font_settting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.font_settting:
                Intent intent = new Intent(EditTextActivity.this, FontActivity.class);
                // Request code 111 is not checked in onActivityResult.
                startActivityForResult(intent, 111);
                break;
            case R.id.back:
                showFinishDialog();
                break;
            case R.id.finish:
                // Empty text ends in a toast and leaves the activity open.
                String s = edit_input_et.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(EditTextActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    updateText(s);
                }
                break;
            case R.id.font_alignment:
                if (currentView != v) {
                    bottomAll.removeAllViews();
                    bottomAll.addView(textAligmentLayout);
                }
                initCurrentView(v);
                break;
            case R.id.font_size:
                if (currentView != v) {
                    bottomAll.removeAllViews();
                    bottomAll.addView(fontLayout);
                }
                initCurrentView(v);
                break;
            case R.id.font_text_bg:
                if (currentView != v) {
                    bottomAll.removeAllViews();
                    bottomAll.addView(textBgLayout);
                }
                initCurrentView(v);
                break;
        }
    }

    /**
     * Makes v the current button, flips its selected state, then shows or hides bottomAll with the
     * matching soft input mode.
     */
    void initCurrentView(View v) {
        // The button pressed before, when another, no longer stands for the panel shown.
        if (currentView != null && currentView != v) {
            currentView.setSelected(false);
        }
        currentView = v;
        currentView.setSelected(!currentView.isSelected());
        // With the keyboard up, selecting switches to ADJUST_NOTHING, hides the keyboard and shows
        // the panel. Deselecting hides the panel and keyboard and restores ADJUST_RESIZE.
        if (keyboardLayout.isKeyboardActive()) {
            if (currentView.isSelected()) {
                Log.d("EditTextActivity", "active view is select,bottom visible");
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                ((InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_input_et.getApplicationWindowToken(), 0); //强制隐藏键盘
                bottomAll.setVisibility(View.VISIBLE);
            } else {
                Log.d("EditTextActivity", "active view is not select,bottom not visible");
                bottomAll.setVisibility(View.GONE);
                ((InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_input_et.getApplicationWindowToken(), 0); //强制隐藏键盘
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } else {
            // With the keyboard down, only a selection is acted on, by switching to ADJUST_NOTHING
            // and showing the panel.
            if (currentView.isSelected()) {
                Log.d("EditTextActivity", "not active view is select,bottom visible");
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                bottomAll.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds the result. With vertical direction a line break follows each character, so "ab"
     * becomes "a\nb\n", the reverse of the stripping done in initEditInput. The result goes back
     * under code 1001 with the extra "edit_info", and the activity finishes.
     */
    private void updateText(String text) {
        if (currentDirection == 1) {
            char[] arr = text.toCharArray();
            StringBuilder str = new StringBuilder();
            for (char c : arr) {
                str.append(c);
                str.append("\n");
            }
            text = str.toString();
        }
        EditInfo editInfo = new EditInfo();
        editInfo.setText(text);
        editInfo.setNewEdit(isNewEdit);
        editInfo.setTextColor(currentTextColor);
        editInfo.setCurrentTextColorTag(currentTextColorTag);
        editInfo.setTextSize(currentTextSize);
        editInfo.setTextType(currentTextStyle);
        // The background comes from the adapter, which tracks picks in the list, not from
        // currentBg, which only held the start value.
        editInfo.setTextBg(textBgAdapter.getCurrentBg());
        editInfo.setTextAligment(currentAligment);
        editInfo.setTextDirection(currentDirection);
        Intent intent = new Intent();
        intent.putExtra("edit_info", editInfo);
        setResult(1001, intent);
        finish();
    }


    /*********下面是设置编辑的回调******/
    public void setOnTextEditorListener(TextEditor textEditor) {
        // Kept in mTextEditor.
        this.mTextEditor = textEditor;
    }

    /**
     * Callback taking the text, an alignment index and a size.
     */
    public interface TextEditor {
        void onDone(String text, int textAligment, float textSize);
    }

}
