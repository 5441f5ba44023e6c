/*
 * The constructor adds children in a fixed order: the main view and the dashed border, each inset
 * by margin, then three square controls of twice the margin at the corners. Because the controls
 * come last, they overlap the inset edges and draw on top. Touches on the body drag the sticker
 * and make it PhotoEditor's only selection, while touches on the handle turn and scale it about
 * its centre. keepViewInfo copies position, size and rotation into viewInfo after every move,
 * resize and layout. setPhotoEditor must be called before any touch or delete, because those paths
 * use photoEditor.
 */
package com.seldano.cardmade.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldano.cardmade.R;
import com.seldano.cardmade.bean.ViewInfo;

import photoeditor.PhotoEditor;

/**
 * A sticker on the editor: its main view inside a border, a delete control (top left), an edit
 * control (top right, id 20, shown only when it has a click listener) and a handle (bottom right)
 * that resizes and turns it. Dragging moves it. Its ViewInfo follows its position, size and angle.
 */
public abstract class StickerView extends FrameLayout {
    private final int margin;
    private final View border;
    private final ImageView delete;
    private final ImageView flip;
    private final ImageView handle;
    private ViewInfo viewInfo = new ViewInfo();
    private PhotoEditor photoEditor;
    private float lastX, lastY, centerX, centerY, startDistance, startAngle, startRotation;
    private int startWidth, startHeight;

    public StickerView(Context context) {
        super(context);
        // 12 dp in pixels. It is the inset of the main view and border, and half the side of each
        // control.
        margin = (int) (12 * getResources().getDisplayMetrics().density);
        addView(getMainView(), inset());
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        // The dashed stroke is a sixth of the margin wide (at least 1 px), with dashes half the
        // margin long and gaps a quarter of it.
        frame.setStroke(Math.max(1, margin / 6), Color.GRAY, margin / 2f, margin / 4f);
        border = new View(context);
        border.setBackground(frame);
        addView(border, inset());
        delete = addControl(R.drawable.sticker_delete, Gravity.TOP | Gravity.LEFT);
        flip = addControl(R.drawable.sticker_edit, Gravity.TOP | Gravity.RIGHT);
        flip.setId(20);
        handle = addControl(R.drawable.sticker_handle, Gravity.BOTTOM | Gravity.RIGHT);
        // Removes the sticker from its parent and from the editor's list of added views.
        delete.setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            photoEditor.addedViews.remove(this);
        });
        handle.setOnTouchListener(this::onHandleTouch);
        // The controls stay hidden until the sticker is first touched.
        setControlsVisibility(false);
    }

    public abstract View getMainView();

    /**
     * Called while the handle resizes the sticker, with the main view's new size over its old one.
     */
    protected void onScale(float scale) {
    }

    private LayoutParams inset() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private ImageView addControl(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(margin * 2, margin * 2, gravity));
        return control;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On touch down, the parent is told not to intercept, so an ancestor cannot take over the
        // drag. The sticker then shows its controls and passes itself to
        // PhotoEditor.setOnlySelect.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            setControlsVisibility(true);
            photoEditor.setOnlySelect(this);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Moves by the raw screen delta since the previous event. Raw coordinates are used
            // because the view itself moves, which would throw off view-relative ones.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
            keepViewInfo();
        }
        // Stored on every action, including down, so the first move is measured from the touch
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    private boolean onHandleTouch(View v, MotionEvent event) {
        // The sticker must sit in a RelativeLayout; with any other parent this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            int[] location = new int[2];
            ((View) getParent()).getLocationOnScreen(location);
            // The centre is in screen coordinates so it can be compared with getRawX and getRawY:
            // the parent's screen position plus the sticker's x/y plus half its size.
            centerX = location[0] + getX() + getWidth() / 2f;
            centerY = location[1] + getY() + getHeight() / 2f;
            startDistance = distance(event);
            startAngle = angle(event);
            startRotation = getRotation();
            // The main view's size without the margin on each side.
            startWidth = params.width - 2 * margin;
            startHeight = params.height - 2 * margin;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Rotation follows the angle the finger sweeps around the centre. Going from 0° to 90°
            // adds 90° to the starting rotation.
            setRotation(startRotation + angle(event) - startAngle);
            // The scale is the finger's distance from the centre over its distance at touch down.
            // For example, going from 100 px to 150 px gives 1.5, so a 200x100 main view becomes
            // 300x150 plus 2*margin each way.
            float scale = distance(event) / startDistance;
            int width = Math.round(startWidth * scale) + 2 * margin;
            int height = Math.round(startHeight * scale) + 2 * margin;
            // Rejects any total size at or below three margins, which would leave one margin of
            // content. With margin 36 px the limit is 108 px.
            if (width > 3 * margin && height > 3 * margin) {
                // Keeps the centre: a centred sticker stays centred, others shift by half the change.
                if (params.getRule(RelativeLayout.CENTER_IN_PARENT) == 0) {
                    setTranslationX(getTranslationX() - (width - params.width) / 2f);
                    setTranslationY(getTranslationY() - (height - params.height) / 2f);
                }
                // Called before the params change, so the ratio is the new main width over the
                // current one. Only the width ratio is passed.
                onScale((width - 2f * margin) / (params.width - 2 * margin));
                params.width = width;
                params.height = height;
                setLayoutParams(params);
            }
            // Runs even when the new size is rejected, so the rotation is still recorded.
            keepViewInfo();
        }
        // Consuming every handle event keeps it from reaching the sticker's own drag handling.
        return true;
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
    }

    private float angle(MotionEvent event) {
        // atan2 gives -180° to 180°. Screen y grows downward, so the angle grows clockwise, the
        // same way View rotation does. Crossing the left of the centre jumps by 360°, which leaves
        // the visual angle unchanged.
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Records the settled size and position after each layout, including the one that follows
        // setLayoutParams during a resize.
        keepViewInfo();
    }

    private void keepViewInfo() {
        viewInfo.setX(getX());
        viewInfo.setY(getY());
        viewInfo.setWidth(getWidth());
        viewInfo.setHeight(getHeight());
        viewInfo.setAngle(getRotation());
    }

    public ImageView getImageViewFlip() {
        return flip;
    }

    public ViewInfo getViewInfo() {
        return viewInfo;
    }

    public void setViewInfo(ViewInfo viewInfo) {
        this.viewInfo = viewInfo;
    }

    public int getMargin() {
        return margin;
    }

    public void setControlsVisibility(boolean visible) {
        int visibility = visible ? VISIBLE : INVISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
        handle.setVisibility(visibility);
        flip.setVisibility(visible && flip.hasOnClickListeners() ? VISIBLE : INVISIBLE);
    }

    public void setPhotoEditor(PhotoEditor photoEditor) {
        this.photoEditor = photoEditor;
    }
}
