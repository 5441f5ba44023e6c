/*
 * An image sticker whose main view is a plain ImageView, created on the first getMainView call.
 * setImageBitmap passes the bitmap straight to that ImageView, so it depends on getMainView having
 * run, as the StickerView constructor ensures.
 */
package com.seldano.cardmade.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends StickerView {
    private ImageView imageView;

    public StickerImageView(Context context) {
        super(context);
    }

    @Override
    public View getMainView() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
        }
        return imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
