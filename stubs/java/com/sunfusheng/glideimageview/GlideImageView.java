// Stand-in for the image view library's view (com.sunfusheng.glideimageview.GlideImageView): loads
// through Glide and tells the listener 0 while loading, then 100 and complete, or the failure.
package com.sunfusheng.glideimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sunfusheng.glideimageview.progress.OnGlideImageViewListener;

public class GlideImageView extends AppCompatImageView {
    private OnGlideImageViewListener listener;
    private boolean complete;
    private GlideException error;

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestOptions requestOptions(int placeholderResId) {
        return new RequestOptions().placeholder(placeholderResId);
    }

    public GlideImageView load(String url, RequestOptions options) {
        complete = false;
        error = null;
        Glide.with(getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                finish(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                finish(null);
                return false;
            }
        }).into(this);
        return this;
    }

    public void listener(OnGlideImageViewListener listener) {
        this.listener = listener;
        report();
    }

    private void finish(GlideException e) {
        complete = true;
        error = e;
        report();
    }

    private void report() {
        if (listener != null) {
            // Nothing between 0 and 100 is reported in this stub, whereas the real view reports
            // download percentages as bytes arrive.
            listener.onProgress(complete && error == null ? 100 : 0, complete, error);
        }
    }
}
