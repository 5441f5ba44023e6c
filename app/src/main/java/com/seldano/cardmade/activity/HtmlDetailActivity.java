/*
 * Loads a bundled HTML page from the app assets into a WebView, choosing the page by the "type"
 * extra. The detail screens open it with no extra and so get the guide page. The title is always
 * set to "使用攻略" and the right button is hidden.
 */
package com.seldano.cardmade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldano.cardmade.R;

public class HtmlDetailActivity extends Activity {


    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    /**
     * Public so callers can pass these as the "type" extra to pick a page.
     */
    public static final String PERSON_COLLECT_MESSAGE="person_collect_message";
    public static final String SDK_SHARE="sdk_share";
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        initData();
        // Looked up directly because it is not a bound field.
        WebView wv_webview = findViewById(R.id.wv_webview);
        wv_webview.loadUrl(url);//加载需要显示的网页
        titleTv.setText("使用攻略");
        rightBtn.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        // Starts as an empty string, which matches neither constant and so selects the guide page.
        String type = "";
        if (intent!= null){
            type = intent.getStringExtra("type");
        }
        // Calling equals on the constant handles a null type from a missing extra, which falls
        // through to the guide page.
        if (SDK_SHARE.equals(type)) {
            url = "file:///android_asset/sdk_share.html";
        }else if (PERSON_COLLECT_MESSAGE.equals(type)) {
            url = "file:///android_asset/person_collect_msg.html";

        } else {
            url = "file:///android_asset/gonglue.html";
        }

    }

    /**
     * The back button is the only bound click and simply closes the page.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
