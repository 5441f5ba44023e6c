/*
 * Fills DiyActivity's title, line, container, startBt and dis fields from the layout and routes
 * start-button clicks to its no-argument onClick. ButterKnife.bind in onCreate must therefore run
 * before any of these fields is used. Every lookup is required and throws if the id is missing or
 * the view has another type. unbind clears the fields and the click listener, and rejects a second
 * call.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class DiyActivity_ViewBinding implements Unbinder {
  private DiyActivity target;

  private View startBtView;

  @UiThread
  public DiyActivity_ViewBinding(DiyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiyActivity_ViewBinding(final DiyActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.adsall, "field 'container'", RelativeLayout.class);
    // The start button is found once as a plain View for the click listener and then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.start_bt, "field 'startBt' and method 'onClick'");
    target.startBt = Utils.castView(view, R.id.start_bt, "field 'startBt'", Button.class);
    startBtView = view;
    // Debounced, so a rapid double tap on start opens the background dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.dis = Utils.findRequiredViewAsType(source, R.id.dis, "field 'dis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // set to null.
    DiyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.line = null;
    target.container = null;
    target.startBt = null;
    target.dis = null;

    startBtView.setOnClickListener(null);
    startBtView = null;
  }
}
