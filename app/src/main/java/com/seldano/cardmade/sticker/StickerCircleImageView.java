/*
 * Uses a plain View as the main view; its onDraw fills a circle with the bitmap through a
 * BitmapShader. setImageBitmap stores the bitmap and invalidates that view so it redraws. The view
 * is created on the first getMainView call, which the StickerView constructor makes, so
 * setImageBitmap depends on that call having happened.
 */
package com.seldano.cardmade.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * An image sticker drawn as a circle: the bitmap centre-cropped into the largest round fitting
 * the main view.
 */
public class StickerCircleImageView extends StickerView {
    private View circleView;
    private Bitmap bitmap;

    public StickerCircleImageView(Context context) {
        super(context);
    }

    @Override
    public View getMainView() {
        if (circleView == null) {
            circleView = new View(getContext()) {
                private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                @Override
                protected void onDraw(Canvas canvas) {
                    // Nothing is drawn until a bitmap is set.
                    if (bitmap == null) {
                        return;
                    }
                    float radius = Math.min(getWidth(), getHeight()) / 2f;
                    // Scales by the bitmap's shorter side so the image covers the whole circle.
                    // For example, a 200x100 bitmap in a 50x50 view gives radius 25 and scale 0.5,
                    // so the bitmap draws at 100x50.
                    float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    // Centres the scaled bitmap: the 100x50 example shifts by -25 and 0, so equal
                    // amounts are cropped from both ends of the long side.
                    matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                            (getHeight() - bitmap.getHeight() * scale) / 2f);
                    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    shader.setLocalMatrix(matrix);
                    paint.setShader(shader);
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
                }
            };
        }
        return circleView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        circleView.invalidate();
    }
}
