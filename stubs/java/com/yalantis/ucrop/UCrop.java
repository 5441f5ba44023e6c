// Stand-in for the crop library's entry (com.yalantis.ucrop.UCrop): starts UCropActivity.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    static final String EXTRA_SOURCE = "ucrop_source";
    static final String EXTRA_DESTINATION = "ucrop_destination";
    static final String EXTRA_MAX_WIDTH = "ucrop_max_width";
    static final String EXTRA_MAX_HEIGHT = "ucrop_max_height";
    private final Intent intent = new Intent();

    public static UCrop of(Uri source, Uri destination) {
        UCrop crop = new UCrop();
        crop.intent.putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_DESTINATION, destination);
        return crop;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_WIDTH, width).putExtra(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), REQUEST_CROP);
    }
}
