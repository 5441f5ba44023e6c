/*
 * Fills TemplateActivity's recyclerView and rightBtn fields from the view tree and clears them
 * again in unbind; it attaches no click listeners.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

/**
 * Binds the list and the title bar's right button.
 */
public class TemplateActivity_ViewBinding implements Unbinder {
  private TemplateActivity target;

  public TemplateActivity_ViewBinding(TemplateActivity target) {
    // Searches the window's decor view, so both ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public TemplateActivity_ViewBinding(TemplateActivity target, View source) {
    this.target = target;

    // Throws if recycler_view is missing or is not a RecyclerView, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TemplateActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rightBtn = null;
  }
}
