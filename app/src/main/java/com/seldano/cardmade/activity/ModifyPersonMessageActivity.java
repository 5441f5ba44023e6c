/*
 * Loads the current Bmob user once in onCreate, fills two fields from it and keeps that same User
 * object in a field. The confirm button writes the edited values back into that object and sends a
 * single update. Confirm first checks that both fields are non-empty. The unregister button asks
 * for confirmation in a dialog and then logs the user out. The back button and a confirmed log-out
 * both close the screen.
 */
package com.seldano.cardmade.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.User;

/**
 * Screen for editing the signed-in user's nickname and phone (the account name); it closes at once
 * when no user is signed in.
 */
public class ModifyPersonMessageActivity extends AppCompatActivity {

    @BindView(R.id.modify_nickname)
    EditText modifyNickNameView;
    @BindView(R.id.modify_phone)
    EditText modifyPhoneView;
    @BindView(R.id.confirm)
    Button confirmView;
    /**
     * This is null when no user was signed in during onCreate; onClick checks it before writing
     * anything.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_person_message);
        ButterKnife.bind(this);
        user = BmobUser.getCurrentUser(User.class);
        if (user != null) {
            modifyNickNameView.setText(user.getNickName());
            // The phone field shows the account's username, and saving writes the phone text back
            // as the username.
            modifyPhoneView.setText(user.getUsername());
        } else {
            Toast.makeText(this, R.string.login_or_register, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @OnClick({R.id.back, R.id.confirm, R.id.unregister})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                String newNickName = modifyNickNameView.getText().toString();
                String phone = modifyPhoneView.getText().toString();
                // Both fields must be non-empty. The text is not trimmed, so a single space passes
                // this check.
                if (TextUtils.isEmpty(newNickName) || TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, R.string.empty_person_message, Toast.LENGTH_SHORT).show();
                } else if (user != null) {
                    // The local user object is changed before the server answers, so after a
                    // failure it still holds the edited values while the screen stays open.
                    user.setUsername(phone);
                    user.setNickName(newNickName);
                    // A failed update shows the server's message and keeps the screen open.
                    user.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e != null) {
                                Toast.makeText(ModifyPersonMessageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(ModifyPersonMessageActivity.this, R.string.modify_success, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
                break;
            case R.id.unregister:
                // Confirming only calls BmobUser.logOut and closes the screen. Cancelling just
                // dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ModifyPersonMessageActivity.this);
                builder.setTitle(R.string.confirm_title);
                builder.setMessage(R.string.unregister_message);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.confirm_message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BmobUser.logOut();
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
                break;
        }
    }
}
