/*
 * Opens the file named by the launching intent's image_path extra, decodes it to a bitmap and
 * shows it in saved_image. The hooks give a title string, drawable id 0, isback true, and isRight
 * and isProgress false.
 */
package com.seldano.cardmade.activity;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.seldano.cardmade.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture the editor saved, whose path comes as "image_path".
 */
public class SaveSuccessActivity extends BaseActivity {

    @Override
    public void initView() {
        ImageView imageView = findViewById(R.id.saved_image);
        // try-with-resources closes the stream whether decoding succeeds or not; an unreadable
        // path is only logged, and the image view stays empty.
        try (InputStream in = new FileInputStream(getIntent().getStringExtra("image_path"))) {
            // decodeStream returns null for data it cannot decode, which leaves the view without
            // an image rather than throwing.
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.d("SaveSuccessActivity", "e:" + e);
        }
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.save_success_title);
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
        return R.layout.activity_save_success;
    }
}
