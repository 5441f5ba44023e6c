/*
 * Shows one static page in a WebView, with a title chosen by the FROM extra of the starting
 * intent. The right button is hidden, and the back button closes the screen.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldano.cardmade.R;

public class PrivacyDetailActivity extends Activity {

    public static final String FROM = "from";
    public static final String FROM_PRI = "from_pri";
    public static final String FROM_USER = "from_user";
    public static final String FROM_FORGET_PASSWORD = "from_forget_password";
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        // Asks for dark status-bar icons. This flag replaces any other system UI flags already set
        // on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // initData must run first because it sets url, which is still null until then.
        initData();
        WebView webView = findViewById(R.id.wv_webview);
        webView.loadUrl(url);
        rightBtn.setVisibility(View.GONE);
    }

    private void initData() {
        String type = getIntent().getStringExtra(FROM);
        if (FROM_USER.equals(type)) {
            titleTv.setText(R.string.user);
            url = "file:///android_asset/user.html";
        } else if (FROM_PRI.equals(type)) {
            titleTv.setText(R.string.pri);
            url = "file:///android_asset/privacy.html";
        } else {
            titleTv.setText(R.string.forget_password);
            url = "https://cdn.example/forget_password.html";
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
