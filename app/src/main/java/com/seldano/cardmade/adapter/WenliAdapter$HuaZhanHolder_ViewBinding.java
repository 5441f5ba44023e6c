/*
 * Binds and releases the two view fields of WenliAdapter.HuaZhanHolder through ButterKnife. The
 * constructor finds the thumbnail ImageView (R.id.template_image) and the clickable RelativeLayout
 * (R.id.viewAll) in the item view, and unbind sets both back to null.
 */
package com.seldano.cardmade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class WenliAdapter$HuaZhanHolder_ViewBinding implements Unbinder {
  private WenliAdapter.HuaZhanHolder target;

  @UiThread
  public WenliAdapter$HuaZhanHolder_ViewBinding(WenliAdapter.HuaZhanHolder target, View source) {
    this.target = target;

    target.templateImage = Utils.findRequiredViewAsType(source, R.id.template_image, "field 'templateImage'", ImageView.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.viewAll, "field 'viewAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WenliAdapter.HuaZhanHolder target = this.target;
    // Calling unbind twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateImage = null;
    target.viewAll = null;
  }
}
