/*
 * Keeps each touch stroke as a Path with its own Paint and draws them in order, with whole strokes
 * moved between an undo list and a redo list. A stroke starts on ACTION_DOWN with a copy of the
 * template paint and grows on each move; setters change only that template or the sizes, so they
 * affect later strokes.
 */
package photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Freehand strokes drawn while drawing mode is on. Eraser strokes paint the eraser colour
 * (transparent by default) over the strokes below them.
 */
public class BrushDrawingView extends View {
    private final List<Pair<Path, Paint>> paths = new ArrayList<>();
    /**
     * Undone strokes; cleared when a new stroke begins, so redo is only possible right after undo.
     */
    private final List<Pair<Path, Paint>> redoPaths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private BrushViewChangeListener listener;
    private boolean drawingMode;
    private boolean eraser;
    private float brushSize = 25;
    private float eraserSize = 50;
    /**
     * Alpha 0 to 255 kept separately so setBrushColor can reapply it after setColor overwrites the
     * alpha.
     */
    private int opacity = 255;
    private int eraserColor = Color.TRANSPARENT;

    public BrushDrawingView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes go into an offscreen layer so SRC-mode eraser strokes replace only this view's
        // earlier strokes, and the result is then drawn over what lies beneath.
        int count = canvas.saveLayer(null, null);
        for (Pair<Path, Paint> stroke : paths) {
            canvas.drawPath(stroke.first, stroke.second);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingMode) {
            // Returning false when not drawing lets the touch reach views underneath.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A copy, so later colour, opacity or size changes leave this stroke as it is.
                Paint strokePaint = new Paint(paint);
                strokePaint.setStrokeWidth(eraser ? eraserSize : brushSize);
                if (eraser) {
                    strokePaint.setColor(eraserColor);
                    // SRC replaces the pixels under the stroke instead of blending, so a
                    // transparent eraser colour clears earlier strokes.
                    strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                }
                path = new Path();
                path.moveTo(x, y);
                paths.add(new Pair<>(path, strokePaint));
                redoPaths.clear();
                // The listener is called without a null check, so it must be set before drawing,
                // undo or redo.
                listener.onStartDrawing();
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                listener.onStopDrawing();
                listener.onViewAdd(this);
                break;
        }
        invalidate();
        return true;
    }

    public void setBrushViewChangeListener(BrushViewChangeListener listener) {
        this.listener = listener;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        drawingMode = brushDrawingMode;
        eraser = false;
    }

    public boolean getBrushDrawingMode() {
        return drawingMode;
    }

    public void brushEraser() {
        drawingMode = true;
        eraser = true;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        paint.setAlpha(opacity);
    }

    public void setBrushColor(int color) {
        paint.setColor(color);
        // setColor also sets the colour's own alpha, so opacity is put back: after
        // setOpacity(128), red 0xFFFF0000 draws at alpha 128.
        paint.setAlpha(opacity);
    }

    public int getBrushColor() {
        return paint.getColor();
    }

    public void setBrushEraserSize(float size) {
        eraserSize = size;
    }

    public float getEraserSize() {
        return eraserSize;
    }

    public void setBrushEraserColor(int color) {
        eraserColor = color;
    }

    /**
     * Returns whether strokes remain to undo: with one stroke, it moves it to redoPaths and
     * returns false.
     */
    public boolean undo() {
        if (!paths.isEmpty()) {
            redoPaths.add(paths.remove(paths.size() - 1));
            listener.onViewRemoved(this);
            invalidate();
        }
        return !paths.isEmpty();
    }

    public boolean redo() {
        if (!redoPaths.isEmpty()) {
            paths.add(redoPaths.remove(redoPaths.size() - 1));
            listener.onViewAdd(this);
            invalidate();
        }
        return !redoPaths.isEmpty();
    }

    public void clearAll() {
        paths.clear();
        redoPaths.clear();
        invalidate();
    }
}
