package com.seldano.cardmade.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.seldano.cardmade.R;

/**
 * Introduces the cutout app; go_to_download opens its store page. Views are wired by
 * CutOutIntroActivity_ViewBinding.
 */
public class CutOutIntroActivity extends BaseActivity {

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own views first; only go_to_download is acted on here.
        super.onClick(v);
        if (v.getId() == R.id.go_to_download) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seldano.cutout")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.cutout_no_store, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.cutout_title);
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
        return R.layout.activity_cut_out_intro;
    }
}
