// Stand-in for the highlight guide (com.jaydenxiao.guider.HighLightGuideView): a dim overlay on the
// activity's decor view that leaves the marked view clear (style 1 circle, 2 oval, else rectangle)
// and shows the guide image below it, or above when there is no room; a tap removes it.
package com.jaydenxiao.guider;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class HighLightGuideView extends View {
    private final Activity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF hole = new RectF();
    private View target;
    private Drawable image;
    private int style;

    private HighLightGuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        paint.setColor(0xB0000000);
        path.setFillType(Path.FillType.EVEN_ODD);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(HighLightGuideView.this);
            }
        });
    }

    public static HighLightGuideView builder(Activity activity) {
        return new HighLightGuideView(activity);
    }

    public HighLightGuideView addHighLightGuidView(View target, int imageRes) {
        this.target = target;
        image = getResources().getDrawable(imageRes, activity.getTheme());
        return this;
    }

    public HighLightGuideView setHighLightStyle(int style) {
        this.style = style;
        return this;
    }

    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(at);
        float pad = 8 * getResources().getDisplayMetrics().density;
        hole.set(at[0] - own[0] - pad, at[1] - own[1] - pad,
                at[0] - own[0] + target.getWidth() + pad, at[1] - own[1] + target.getHeight() + pad);
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (style == 1) {
            path.addCircle(hole.centerX(), hole.centerY(), (float) Math.hypot(hole.width(), hole.height()) / 2, Path.Direction.CW);
        } else if (style == 2) {
            hole.inset(-0.21f * hole.width(), -0.21f * hole.height());
            path.addOval(hole, Path.Direction.CW);
        } else {
            path.addRect(hole, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
        int w = Math.min(image.getIntrinsicWidth(), getWidth());
        int h = image.getIntrinsicWidth() > 0 ? image.getIntrinsicHeight() * w / image.getIntrinsicWidth() : 0;
        int left = (int) Math.max(0, Math.min(hole.centerX() - w / 2f, getWidth() - w));
        int top = hole.bottom + h <= getHeight() ? (int) hole.bottom : (int) Math.max(0, hole.top - h);
        image.setBounds(left, top, left + w, top + h);
        image.draw(canvas);
    }
}
