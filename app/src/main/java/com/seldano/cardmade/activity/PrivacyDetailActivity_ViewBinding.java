/*
 * Finds the views a PrivacyDetailActivity needs, stores them in its fields and sends clicks on the
 * back button to its onClick(), then undoes all of this in unbind(). The one-argument constructor
 * searches the window's decor view, so it only works once the activity's layout has been set. Each
 * lookup throws if the view is missing or has the wrong type. unbind() can run only once.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class PrivacyDetailActivity_ViewBinding implements Unbinder {
  private PrivacyDetailActivity target;

  /**
   * Keeps the back button so unbind() can remove the listener that the constructor set on it.
   */
  private View view2131296369;

  public PrivacyDetailActivity_ViewBinding(PrivacyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyDetailActivity_ViewBinding(final PrivacyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131296369 = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap calls onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PrivacyDetailActivity target = this.target;
    // A second unbind() fails here rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.back = null;
    target.rightBtn = null;

    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
