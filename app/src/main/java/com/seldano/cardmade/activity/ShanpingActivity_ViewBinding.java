/*
 * ButterKnife binder for ShanpingActivity: the constructor looks up the required allads container
 * and stores it in the activity's field, and unbind clears it again.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class ShanpingActivity_ViewBinding implements Unbinder {
  private ShanpingActivity target;

  public ShanpingActivity_ViewBinding(ShanpingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShanpingActivity_ViewBinding(ShanpingActivity target, View source) {
    this.target = target;

    target.allads = Utils.findRequiredViewAsType(source, R.id.allads, "field 'allads'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShanpingActivity target = this.target;
    // A second unbind is refused, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allads = null;
  }
}
