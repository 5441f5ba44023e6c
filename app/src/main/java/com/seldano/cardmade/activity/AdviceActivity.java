/*
 * Collects a suggestion and a phone number or chat ID from two text fields, and saves them as an
 * AdviceInfo record through Bmob when the title bar's right button is tapped. BaseActivity builds
 * the screen from getLayout and sets up the title bar from getBarTitle, getDrawableId, isback and
 * isRight. onClick checks the fields and starts the asynchronous save, and the save callback
 * closes the screen on success.
 */
package com.seldano.cardmade.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.google.android.material.textfield.TextInputLayout;
import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.AdviceInfo;

public class AdviceActivity extends BaseActivity {

    @BindView(R.id.editText_username)
    EditText editTextUsername;
    @BindView(R.id.relativeLayout_username)
    TextInputLayout relativeLayoutUsername;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.phoneNumber_et)
    TextInputLayout phoneNumberEt;
    @Override
    public void initView() {

    }

    @Override
    public String getBarTitle() {
        return "给个建议";
    }

    @Override
    public int getDrawableId() {
        // Icon for the right title-bar button, which initTitleBar shows because isRight returns
        // true.
        return R.mipmap.sajiaopk_publish;
    }

    @OnClick(R.id.right_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The suggestion field is checked before the contact field, so when both are empty only
        // the suggestion layout shows an error; the contact error appears on a later tap.
        if(v.getId()==R.id.right_btn){
            if(TextUtils.isEmpty(editTextUsername.getText().toString())){
                relativeLayoutUsername.setError("请给点建议~~");
            }else if(TextUtils.isEmpty(phoneNumber.getText().toString())){
                phoneNumberEt.setError("请输入手机号或者微信号，我们第一时间联系您");
            }else{
                AdviceInfo adviceInfo=new AdviceInfo();
                adviceInfo.setPhoneNumebr(phoneNumber.getText().toString());
                adviceInfo.setTitle(editTextUsername.getText().toString());
                // A failed save shows the server's message and keeps the screen open.
                adviceInfo.save(new SaveListener<String>() {
                    @Override
                    public void done(String objectId, BmobException e) {
                        // Dismisses any loading dialog held by BaseActivity before reporting;
                        // hideDialogLoading does nothing when no dialog was ever created.
                        hideDialogLoading();
                        if (e != null) {
                            Toast.makeText(AdviceActivity.this, "反馈失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(AdviceActivity.this,"反馈成功~~",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            }
        }
    }

    @Override
    public boolean isback() {
        return true;
    }

    @Override
    public boolean isRight() {
        return true;
    }

    @Override
    public boolean isProgress() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_advice;
    }


}
