package com.seldano.cardmade.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A container that tells its listener when the soft keyboard opens or closes and how tall it is,
 * read from the window's visible frame on each layout.
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener listener;
    private boolean isKeyboardActive;
    private int keyboardHeight;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs on every global layout of the view tree, not only when the keyboard changes.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                getWindowVisibleDisplayFrame(frame);
                int rootHeight = getRootView().getHeight();
                // This is the height hidden below the visible frame. For example, a root of 2000
                // and a frame bottom of 1200 give 800, which is over 500, so the keyboard counts
                // as open.
                int height = rootHeight - frame.bottom;
                // Anything taller than a quarter of the window is the keyboard, not a system bar.
                boolean active = height > rootHeight / 4;
                // The listener hears only about open/closed changes and height changes while open.
                // On closing it gets whatever height remains, such as a navigation bar.
                if (active != isKeyboardActive || (active && height != keyboardHeight)) {
                    isKeyboardActive = active;
                    keyboardHeight = height;
                    // The listener may still be unset when layouts begin.
                    if (listener != null) {
                        listener.onKeyboardStateChanged(active, height);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    public boolean isKeyboardActive() {
        return isKeyboardActive;
    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
