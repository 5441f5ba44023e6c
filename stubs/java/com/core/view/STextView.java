// Stand-in for the text-effect library's view (com.core.view.STextView): draws its text once per
// layer with that layer's paint (colour, outline of strokeWidth, or a tiled texture), line by line.
package com.core.view;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.core.data.DrawData;
import com.core.data.LayerData;
import com.core.data.PaintParam;
import com.core.data.ShaderBitmapParam;

public class STextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private DrawData data = new DrawData();

    public STextView(Context context) {
        this(context, null);
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(48 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setData(DrawData data) {
        this.data = data;
        requestLayout();
        invalidate();
    }

    public void setTextSize(float px) {
        paint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    private float margin() {
        float stroke = 0;
        for (LayerData layer : data.layers) {
            if (layer.paintParam.stroke) {
                stroke = Math.max(stroke, layer.paintParam.strokeWidth);
            }
        }
        return stroke / 2 + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setStyle(Paint.Style.FILL);
        float width = 0;
        String[] lines = text.split("\n", -1);
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        float m = margin() * 2;
        setMeasuredDimension(
                resolveSize((int) Math.ceil(width + m) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(paint.getFontSpacing() * lines.length + m) + getPaddingTop() + getPaddingBottom(),
                        heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float m = margin();
        String[] lines = text.split("\n", -1);
        for (LayerData layer : data.layers) {
            PaintParam param = layer.paintParam;
            ShaderBitmapParam texture = param.shaderParam == null ? null : param.shaderParam.bitmapParam;
            if (texture != null && texture.bitmap != null) {
                paint.setColor(Color.BLACK);
                paint.setShader(new BitmapShader(texture.bitmap, Shader.TileMode.valueOf(texture.tileModeX),
                        Shader.TileMode.valueOf(texture.tileModeY)));
            } else {
                paint.setColor(param.color);
                paint.setShader(null);
            }
            paint.setStyle(param.stroke ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setStrokeWidth(param.strokeWidth);
            float y = getPaddingTop() + m - paint.ascent();
            for (String line : lines) {
                canvas.drawText(line, getPaddingLeft() + m, y, paint);
                y += paint.getFontSpacing();
            }
        }
    }
}
