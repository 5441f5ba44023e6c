// Stand-in for the image picker (com.zhihu.matisse.Matisse and its selection builder): opens
// MatisseActivity, which lists the images of the picture folders and returns the chosen path.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.List;
import java.util.Set;

public class Matisse {
    static final String EXTRA_PATHS = "matisse_paths";
    static Matisse request;
    private final Activity activity;
    Set<MimeType> mimeTypes;
    int gridExpectedSize;
    int orientation;
    float thumbnailScale;
    ImageEngine imageEngine;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_PATHS);
    }

    /**
     * mediaTypeExclusive is ignored here.
     */
    public Matisse choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public Matisse showSingleMediaType(boolean single) {
        return this;
    }

    /**
     * Ignored here; the library numbers the picks when this is true.
     */
    public Matisse countable(boolean countable) {
        return this;
    }

    // A tap picks one image, which is all the callers ask for.
    public Matisse maxSelectable(int max) {
        return this;
    }

    public Matisse gridExpectedSize(int size) {
        gridExpectedSize = size;
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        thumbnailScale = scale;
        return this;
    }

    public Matisse imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        request = this;
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
