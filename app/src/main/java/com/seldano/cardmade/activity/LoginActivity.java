/*
 * Reads a phone number and password, rejects the attempt with a toast if either is empty, and
 * otherwise sends them to the Bmob User login call. The login callback shows a toast for the
 * outcome and closes the screen only on success. The other two buttons open the sign-up screen, or
 * PrivacyDetailActivity marked with FROM_FORGET_PASSWORD. The remaining overrides answer
 * BaseActivity's hooks: a title string, drawable id 0, isback true, and isRight and isProgress
 * false.
 */
package com.seldano.cardmade.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.User;

/**
 * Signs in with phone number and password; links to sign-up and the forgotten-password page.
 */
public class LoginActivity extends BaseActivity {
    private EditText inputPhoneView;
    private EditText inputPasswordView;

    @Override
    public void initView() {
        inputPhoneView = findViewById(R.id.input_phone);
        inputPasswordView = findViewById(R.id.input_password);
        // The activity itself listens to all three buttons, so every tap arrives in onClick and is
        // told apart by view id.
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, so any handling it has for shared views still runs
        // before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login:
                String phone = inputPhoneView.getText().toString();
                String password = inputPasswordView.getText().toString();
                // Only empty strings are caught; whitespace such as a single space passes and is
                // sent as typed.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone number is sent as the username, so the login matches only an account
                // whose username holds that number.
                User user = new User();
                user.setUsername(phone);
                user.setPassword(password);
                user.login(new SaveListener<User>() {
                    @Override
                    public void done(User user, BmobException e) {
                        // A null exception means success, and finish leaves this screen; on
                        // failure the screen stays with the fields still filled.
                        if (e == null) {
                            Toast.makeText(LoginActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, R.string.login_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget_password:
                Intent intent = new Intent(this, PrivacyDetailActivity.class);
                // The FROM extra tells the shared detail screen which content to show; here it
                // asks for the forgotten-password page.
                intent.putExtra(PrivacyDetailActivity.FROM, PrivacyDetailActivity.FROM_FORGET_PASSWORD);
                startActivity(intent);
                break;
        }
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.login_title);
    }

    @Override
    public int getDrawableId() {
        return 0;
    }

    @Override
    public boolean isback() {
        return true;
    }

    @Override
    public boolean isRight() {
        return false;
    }

    @Override
    public boolean isProgress() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }
}
