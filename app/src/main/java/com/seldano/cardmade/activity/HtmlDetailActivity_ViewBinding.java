/*
 * Binds the detail screen's back button, title text and right button into the activity's fields
 * and attaches a debounced click listener to back only; unbind clears them once.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

/**
 * Binds the title bar views; back clicks reach onClick.
 */
public class HtmlDetailActivity_ViewBinding implements Unbinder {
  private HtmlDetailActivity target;

  private View backView;

  public HtmlDetailActivity_ViewBinding(HtmlDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HtmlDetailActivity_ViewBinding(final HtmlDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other bindings, this calls the activity's no-argument onClick, so the clicked
        // view is not passed along.
        target.onClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // right_btn is bound as a field only; with no listener here, unbind has no view of its own to
    // detach for it.
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HtmlDetailActivity target = this.target;
    // Throws on a second unbind since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleTv = null;
    target.rightBtn = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
