// Stand-in for the image view library's progress callback
// (com.sunfusheng.glideimageview.progress.OnGlideImageViewListener).
package com.sunfusheng.glideimageview.progress;

import com.bumptech.glide.load.engine.GlideException;

public interface OnGlideImageViewListener {
    void onProgress(int percent, boolean isComplete, GlideException e);
}
