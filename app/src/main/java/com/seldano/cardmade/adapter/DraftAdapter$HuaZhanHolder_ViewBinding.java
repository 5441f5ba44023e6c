/*
 * Connects the view fields of a draft-list row holder to the views with matching ids inside the
 * row, and clears them again on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's binary class name, which is why the class is named with the dollar sign.
 */
package com.seldano.cardmade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class DraftAdapter$HuaZhanHolder_ViewBinding implements Unbinder {
  private DraftAdapter.HuaZhanHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the given class; the
   * quoted field name is used in that error message.
   */
  public DraftAdapter$HuaZhanHolder_ViewBinding(DraftAdapter.HuaZhanHolder target, View source) {
    this.target = target;

    target.templateImage = Utils.findRequiredViewAsType(source, R.id.template_image, "field 'templateImage'", ImageView.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.viewAll, "field 'viewAll'", RelativeLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.deleteIV = Utils.findRequiredViewAsType(source, R.id.draft_delete, "field 'deleteIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    DraftAdapter.HuaZhanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call to unbind fails at the null check
    // instead of running again.
    this.target = null;

    target.templateImage = null;
    target.viewAll = null;
    target.date = null;
    target.deleteIV = null;
  }
}
