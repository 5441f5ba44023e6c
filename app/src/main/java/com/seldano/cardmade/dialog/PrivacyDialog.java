/*
 * Shows a centered consent dialog that cannot be cancelled. Its text has two marker substrings
 * that become colored links without underlines, and each link opens PrivacyDetailActivity with a
 * different "from" extra. Confirming stores "privacy" = true through SharedPreferencesUtil,
 * dismisses the dialog, then calls the optional listener. Declining shows a toast and finishes the
 * host activity. The listener is read at click time, so it can be set before or after showDialog.
 */
package com.seldano.cardmade.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seldano.cardmade.R;
import com.seldano.cardmade.activity.PrivacyDetailActivity;
import com.seldano.cardmade.util.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class PrivacyDialog {

    /**
     * This text must contain both the user and pri markers exactly, or indexOf returns -1 and
     * setSpan throws.
     */
    private static final String privacyText = "欢迎使用海报制作！海报制作非常重视您的隐私和个人信息保护。" +
            "在使用海报制作前，请认真阅读<<用户协议>>和<<隐私政策>>，您同意之后方可使用。";

    private OnConfirmClickListener listener;

    private String text;

    private Activity context;

    /**
     * Both markers are matched literally against privacyText, so editing one without the other
     * breaks the span ranges.
     */
    private String user = "<<用户协议>>";

    private String pri = "<<隐私政策>>";

    public PrivacyDialog(Activity activity) {
        this.context = activity;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void showDialog() {
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_privacy))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                    }
                })
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setExpanded(false)
                .create();
        dialog.show();
        TextView privacyTV = (TextView) dialog.findViewById(R.id.privacy_content);
        SpannableString spannableString = new SpannableString(privacyText);
        UserClickableSpan userClickableSpan = new UserClickableSpan();
        ForegroundColorSpan userColorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        // The range is start to start + 8, because the marker is 2 + 4 + 2 characters long. A
        // SpannableString's text cannot change, so the different INCLUSIVE flags on the color and
        // click spans behave the same.
        spannableString.setSpan(userColorSpan, privacyText.indexOf(user), privacyText.indexOf(user) + user.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // UserClickableSpan opens the user agreement, "from_user".
        spannableString.setSpan(userClickableSpan, privacyText.indexOf(user), privacyText.indexOf(user) + user.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        PrivacyClickableSpan privacyClickableSpan = new PrivacyClickableSpan();
        ForegroundColorSpan privacyColorSpan= new ForegroundColorSpan(Color.parseColor("#0099EE"));
        spannableString.setSpan(privacyColorSpan, privacyText.indexOf(pri), privacyText.indexOf(pri) + pri.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // PrivacyClickableSpan opens the privacy policy, "from_pri".
        spannableString.setSpan(privacyClickableSpan, privacyText.indexOf(pri), privacyText.indexOf(pri) + pri.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
        // handlers.
        privacyTV.setMovementMethod(LinkMovementMethod.getInstance());
        // This color is drawn behind a link only while it is being pressed.
        privacyTV.setHighlightColor(context.getResources().getColor(R.color.colorPrimary));
        privacyTV.setText(spannableString);

        dialog.findViewById(R.id.privacy_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before the dismiss and the callback, so the listener already
                // sees the stored consent.
                new SharedPreferencesUtil(context).put("privacy", true);
                dialog.dismiss();
                if(listener != null) {
                    listener.confirm();
                }
            }
        });

        dialog.findViewById(R.id.privacy_not_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, R.string.not_confirm_toast, Toast.LENGTH_SHORT).show();
                // Finishing the host activity is the only way out besides confirming, since the
                // dialog cannot be cancelled.
                context.finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * This is a non-static inner class so it can start the activity from the outer context.
     */
    private class UserClickableSpan extends ClickableSpan {

        public UserClickableSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's default link color is skipped and the color
            // comes only from the ForegroundColorSpan.
            ds.setUnderlineText(false); // 去掉下划线
        }

        @Override
        public void onClick(View v) {
            // The two span classes differ only in the "from" value they pass.
            Intent intent = new Intent(context, PrivacyDetailActivity.class);
            intent.putExtra("from", "from_user");
            context.startActivity(intent);
        }
    }

    private class PrivacyClickableSpan extends ClickableSpan {

        public PrivacyClickableSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 去掉下划线
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PrivacyDetailActivity.class);
            intent.putExtra("from", "from_pri");
            context.startActivity(intent);
        }
    }

    public void setConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    /**
     * This is called once per confirmation, after the dialog has been dismissed.
     */
    public interface OnConfirmClickListener {
        void confirm();
    }
}
