/*
 * Moves, rotates and optionally scales the touched view by comparing each ACTION_MOVE's pointer
 * positions, mapped into the parent's frame, with the previous event's, kept in last. A
 * GestureDetector also sees every event and turns taps and long presses into OnGestureControl
 * calls.
 */
package photoeditor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldano.cardmade.bean.EditInfo;

/**
 * Drags the touched view with one finger, scales (when pinch zoom is on) and turns it with two,
 * and reports taps and long presses.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final boolean isPinchScalable;
    private final GestureDetector gestureDetector;
    private OnGestureControl onGestureControl;
    /**
     * Previous event's mapped pointer positions, x and y interleaved for one or two fingers; null
     * between gestures.
     */
    private float[] last;

    public MultiTouchListener(View deleteView, RelativeLayout parentView, ImageView photoEditImageView,
                              boolean isTextPinchZoomable, OnPhotoEditorListener onPhotoEditorListener) {
        isPinchScalable = isTextPinchZoomable;
        gestureDetector = new GestureDetector(parentView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onGestureControl != null) {
                    onGestureControl.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onGestureControl != null) {
                    onGestureControl.onLongClick(null);
                }
            }
        });
    }

    public void setOnGestureControl(OnGestureControl onGestureControl) {
        this.onGestureControl = onGestureControl;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int count = Math.min(event.getPointerCount(), 2);
        // Pointer positions in the parent's frame, which the view's own moves do not change.
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        // The view's matrix holds its translation, scale and rotation, so mapping gives positions
        // that stay put while the view moves under the fingers.
        view.getMatrix().mapPoints(points);
        int action = event.getActionMasked();
        // Only a move with the same finger count as the previous event is applied, so a second
        // finger joining never yields a jump from a two-value to a four-value comparison.
        if (action == MotionEvent.ACTION_MOVE && last != null && last.length == points.length) {
            if (count == 2) {
                if (isPinchScalable) {
                    // Scale follows the change in finger distance: at scale 1, a span going from
                    // 100 to 150 gives 1.5.
                    float scale = view.getScaleX() * span(points) / span(last);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                view.setRotation(view.getRotation() + angle(points) - angle(last));
            }
            // One finger moves the view by its own delta; two move it by the change in their
            // midpoint.
            view.setTranslationX(view.getTranslationX() + mid(points, 0) - mid(last, 0));
            view.setTranslationY(view.getTranslationY() + mid(points, 1) - mid(last, 1));
        }
        // Any lift, including one of two fingers, clears last so the remaining finger does not
        // jump.
        boolean lifting = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL;
        last = lifting ? null : points;
        return true;
    }

    private static float span(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }

    private static float mid(float[] p, int axis) {
        return p.length == 4 ? (p[axis] + p[axis + 2]) / 2 : p[axis];
    }

    public interface OnGestureControl {
        void onClick();

        void onLongClick(EditInfo editInfo);
    }
}
