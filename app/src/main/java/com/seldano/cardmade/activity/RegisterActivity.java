/*
 * Sign-up screen that reads a phone number, a password and its confirmation. It rejects the input
 * if any field is empty or the two passwords differ, and otherwise registers a Bmob User
 * asynchronously. The phone number becomes the username. The VIP flag comes only from whether the
 * "ali" preference key exists on the device. On success the screen closes and shows a toast; on
 * failure it stays open and shows a generic failure toast.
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

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.User;
import com.seldano.cardmade.util.SharedPreferencesUtil;

public class RegisterActivity extends AppCompatActivity {
    @BindView(R.id.input_phone)
    EditText inputPhoneView;
    @BindView(R.id.input_password)
    EditText inputPasswordView;
    @BindView(R.id.confirm_password)
    EditText confirmPasswordView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView so the annotated views exist to be found.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back,R.id.register})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.register:
                String inputPhone = inputPhoneView.getText().toString();
                String inputPassword = inputPasswordView.getText().toString();
                String confirmPassword = confirmPasswordView.getText().toString();
                // One empty-password message is used for any empty field, including an empty phone
                // number.
                if(TextUtils.isEmpty(inputPhone)||TextUtils.isEmpty(inputPassword)||TextUtils.isEmpty(confirmPassword)){
                    Toast.makeText(this, R.string.empty_password,Toast.LENGTH_SHORT).show();
                }else {
                    // Exact String comparison, so letter case and spaces count. For example, "abc"
                    // and "abc " do not match.
                    if(!inputPassword.equals(confirmPassword)){
                        Toast.makeText(this,R.string.input_password_wrong,Toast.LENGTH_SHORT).show();
                    }else {
                        SharedPreferencesUtil util = new SharedPreferencesUtil(this);
                        // The VIP flag depends only on whether the key is present, not on its
                        // stored value.
                        boolean isVip = util.contain("ali");

                        User user = new User();
                        user.setFrom("haibao");
                        user.setUsername(inputPhone);
                        user.setPassword(inputPassword);
                        user.setVip(isVip);
                        // signUp returns at once and the result arrives later in done().
                        user.signUp(new SaveListener<User>() {
                            @Override
                            public void done(User user, BmobException e) {
                                if(e==null){
                                    finish();
                                    Toast.makeText(RegisterActivity.this,R.string.register_success,Toast.LENGTH_SHORT).show();
                                }else {
                                    // The BmobException is not shown. Every failure reason gets
                                    // the same message.
                                    Toast.makeText(RegisterActivity.this,R.string.register_fail,Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
        }
    }
}
