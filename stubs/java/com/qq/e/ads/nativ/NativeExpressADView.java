// Stand-in for the ad SDK's native express ad view (com.qq.e.ads.nativ.NativeExpressADView): a
// plain coloured box with the word 广告.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeExpressADView extends TextView {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Runnable rendered = new Runnable() {
        @Override
        public void run() {
            listener.onRenderSuccess(NativeExpressADView.this);
            listener.onADExposure(NativeExpressADView.this);
        }
    };

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setText("广告");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF3F7FBF);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (80 * getResources().getDisplayMetrics().density));
        setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
    }

    /**
     * Reports render success and exposure on the next frame, unlike the real SDK, which must first
     * render the ad template.
     */
    public void render() {
        post(rendered);
    }

    /**
     * Only cancels a pending render callback; the real SDK's destroy also releases the ad.
     */
    public void destroy() {
        removeCallbacks(rendered);
    }
}
