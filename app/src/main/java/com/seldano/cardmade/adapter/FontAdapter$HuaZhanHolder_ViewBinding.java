/*
 * Connects the font-list row holder's icon, download label and row container to the views with
 * matching ids, and clears them again on unbind. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's binary class name.
 */
package com.seldano.cardmade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class FontAdapter$HuaZhanHolder_ViewBinding implements Unbinder {
  private FontAdapter.HuaZhanHolder target;

  public FontAdapter$HuaZhanHolder_ViewBinding(FontAdapter.HuaZhanHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted name only
    // labels that error.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'iconView'", ImageView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.viewAll, "field 'viewAll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FontAdapter.HuaZhanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    target.iconView = null;
    target.download = null;
    target.viewAll = null;
  }
}
