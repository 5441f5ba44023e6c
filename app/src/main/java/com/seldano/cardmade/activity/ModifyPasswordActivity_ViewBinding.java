/*
 * Connects ModifyPasswordActivity to its layout. The constructor finds the three password fields
 * and the two buttons under a root view, stores the fields into the activity, and sends both
 * button clicks to the activity's onClick. The two view fields keep the buttons so unbind can
 * remove their listeners. unbind may be called only once.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View view7f090071;

  private View view7f0901a9;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // It searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.oldPasswordView = Utils.findRequiredViewAsType(source, R.id.input_old_password, "field 'oldPasswordView'", EditText.class);
    target.newPasswordView = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'newPasswordView'", EditText.class);
    target.confirmNewPasswordView = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmNewPasswordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f090071 = view;
    // The debouncing listener drops a second click that comes before the first one is handled, so
    // a quick double tap does not start two password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password_confirm, "method 'onClick'");
    view7f0901a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordView = null;
    target.newPasswordView = null;
    target.confirmNewPasswordView = null;

    view7f090071.setOnClickListener(null);
    view7f090071 = null;
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
  }
}
