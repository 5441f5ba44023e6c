/*
 * Wires goumai_pay to a payment request through PayTask.payV2; the answer's resultStatus decides
 * between storing the unlock flag in preferences and closing, or showing a failure toast and
 * staying.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.seldano.cardmade.R;
import com.seldano.cardmade.util.SharedPreferencesUtil;

import java.util.Map;

/**
 * Offers the upgrade to the pro version; only a paid answer ("9000") stores the "ali" mark.
 */
public class GoumaiActivity extends BaseActivity {

    @Override
    public void initView() {
        findViewById(R.id.goumai_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.goumai_pay) {
            // payV2 returns its answer as a map; only its resultStatus entry is read here.
            Map<String, String> result = new PayTask(this).payV2("subject=" + getString(R.string.goumai_title), true);
            // Comparing from the literal side keeps a missing resultStatus, which gives null, on
            // the failure branch.
            if ("9000".equals(result.get("resultStatus"))) {
                new SharedPreferencesUtil(this).put("ali", true);
                Toast.makeText(this, R.string.goumai_success, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Every status other than the literal one, cancelled or pending included, stores
                // nothing and leaves the screen open.
                Toast.makeText(this, R.string.goumai_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.goumai_title);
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
        return R.layout.activity_goumai;
    }
}
