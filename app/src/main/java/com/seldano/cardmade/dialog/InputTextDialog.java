/*
 * Shows a bottom dialog for editing one piece of text and writes the confirmed text back into a
 * caller-supplied view. Callers set the activity, initial content, text color and target view
 * through the setters before the layout is bound, because initEditText reads them only once. The
 * confirm button needs non-empty input and copies it into the target only when the activity is a
 * DiyTextSpecialActivity and the target is an STextView; it dismisses either way. Empty input
 * shows a toast and keeps the dialog open.
 */
package com.seldano.cardmade.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.core.view.STextView;
import com.seldano.cardmade.R;
import com.seldano.cardmade.activity.DiyTextSpecialActivity;

public class InputTextDialog extends BaseBottomDialog {

    private Activity context;

    private EditText mEditText;

    private String content;

    private boolean isMainTitle = false;

    private int textColor = 0;

    private View rootView;

    public void setContext(Activity context) {
        this.context = context;
    }

    @Override
    public void bindView(View v) {
        initEditText(v);
        v.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputTextDialog.this.dismiss();
            }
        });
        v.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only rejects null or zero length, so input of only spaces,
                // such as "  ", passes and is applied.
                if(mEditText != null && !TextUtils.isEmpty(mEditText.getText().toString())) {
                    String content = mEditText.getText().toString();
                    // If either type check fails, the text is dropped silently but the dialog
                    // still closes on the next line.
                    if(context instanceof DiyTextSpecialActivity && rootView instanceof STextView) {
                        ((STextView)rootView).setText(content);
                    }
                    InputTextDialog.this.dismiss();
                } else {
                    Toast.makeText(context, R.string.please_input_content,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initEditText(View v) {
        mEditText = v.findViewById(R.id.edit_text);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.setSelectAllOnFocus(true);
        mEditText.requestFocus();
        // The keyboard request is posted so it runs after the view is attached and focused, when
        // getActivity() and showSoftInput can act on it.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText,0);
            }
        });
        if(!TextUtils.isEmpty(content)) {
            mEditText.setText(content);
            // This moves the cursor to the end, so for "Hi" it sits at index 2.
            mEditText.setSelection(content.length());
        } else {
            mEditText.setHint(R.string.input_hint_text);
        }
        // Zero means no color was set, so a fully transparent color (value 0) can never be applied
        // here.
        if(textColor != 0) {
            mEditText.setTextColor(textColor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_input_text;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public float getDimAmount() {
        return 0.9f;
    }
}
