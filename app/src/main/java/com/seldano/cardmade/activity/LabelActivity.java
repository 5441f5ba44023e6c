/*
 * Lists the files in the labels assets folder, decodes each into a fixed-size padded ImageView in
 * the grid, and gives each a click handler that returns that label's asset URL and finishes.
 */
package com.seldano.cardmade.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.seldano.cardmade.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Grid of the label images shipped in assets/labels; a tap returns the label's "url" with result
 * code 200.
 */
public class LabelActivity extends BaseActivity {

    @Override
    public void initView() {
        GridLayout grid = findViewById(R.id.label_grid);
        // 96 dp converted to pixels, e.g. 288 px at density 3.0; the padding is an eighth of it,
        // 36 px there.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        try {
            for (String name : getAssets().list("labels")) {
                // The returned URL points at the asset through the android_asset scheme rather
                // than at a copied file.
                final String url = "file:///android_asset/labels/" + name;
                ImageView imageView = new ImageView(this);
                imageView.setPadding(size / 8, size / 8, size / 8, size / 8);
                // try-with-resources closes each asset stream once it is decoded.
                try (InputStream in = getAssets().open("labels/" + name)) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        // Result code is 200, not RESULT_OK, so the caller has to test for 200.
                        setResult(200, intent);
                        finish();
                    }
                });
                grid.addView(imageView, size, size);
            }
        } catch (IOException e) {
            // One IOException ends the loop, so labels after a failing one are not added; the grid
            // keeps those already placed.
            Log.d("LabelActivity", "e:" + e);
        }
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.label_title);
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
        return R.layout.activity_label;
    }
}
