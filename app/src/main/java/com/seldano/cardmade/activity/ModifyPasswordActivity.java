/*
 * Lets the signed-in user change their password. When the confirm button is pressed, the three
 * text fields are read and checked on the device, then sent to Bmob together with the old
 * password. ButterKnife.bind in onCreate sets up the fields and routes the clicks, so the fields
 * can be used only after that call. The screen closes once the server answers, whether or not the
 * change worked.
 */
package com.seldano.cardmade.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.seldano.cardmade.R;

public class ModifyPasswordActivity extends AppCompatActivity {

    @BindView(R.id.input_old_password)
    EditText oldPasswordView;
    @BindView(R.id.input_password)
    EditText newPasswordView;
    @BindView(R.id.confirm_password)
    EditText confirmNewPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.modify_password_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.modify_password_confirm:
                String oldPassword = oldPasswordView.getText().toString();
                String newPassword = newPasswordView.getText().toString();
                String newPasswordConfirm = confirmNewPasswordView.getText().toString();

                // If any of the three fields is empty, a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(newPasswordConfirm)) {
                    Toast.makeText(this, R.string.empty_new_old_password, Toast.LENGTH_SHORT).show();
                } else if (newPassword.equals(newPasswordConfirm)) {
                    // The server checks the old password; this screen never compares it itself.
                    // The result arrives later in done.
                    BmobUser.updateCurrentUserPassword(oldPassword, newPassword, new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                Toast.makeText(ModifyPasswordActivity.this, R.string.modify_password_success, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ModifyPasswordActivity.this, R.string.modify_password_failed, Toast.LENGTH_SHORT).show();
                            }
                            // This runs on success and failure alike, so a failed change also
                            // closes the screen and the user must reopen it to retry.
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(this, R.string.input_password_wrong, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
