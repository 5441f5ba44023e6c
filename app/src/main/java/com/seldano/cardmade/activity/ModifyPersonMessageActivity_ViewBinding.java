/*
 * Connects ModifyPersonMessageActivity to its layout. The constructor stores the nickname field,
 * the phone field and the confirm button into the activity. It sends clicks on confirm, back and
 * unregister to the activity's onClick. The three view fields keep those buttons so unbind can
 * remove their listeners, and unbind may be called only once.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class ModifyPersonMessageActivity_ViewBinding implements Unbinder {
  private ModifyPersonMessageActivity target;

  private View view7f0900b9;

  private View view7f090071;

  private View view7f0902cb;

  public ModifyPersonMessageActivity_ViewBinding(ModifyPersonMessageActivity target) {
    // Views are looked up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPersonMessageActivity_ViewBinding(final ModifyPersonMessageActivity target,
      View source) {
    this.target = target;

    View view;
    target.modifyNickNameView = Utils.findRequiredViewAsType(source, R.id.modify_nickname, "field 'modifyNickNameView'", EditText.class);
    target.modifyPhoneView = Utils.findRequiredViewAsType(source, R.id.modify_phone, "field 'modifyPhoneView'", EditText.class);
    // The confirm view is both a bound field and a click source. It is found once and then cast to
    // Button, and a view of any other type fails the cast check.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmView' and method 'onClick'");
    target.confirmView = Utils.castView(view, R.id.confirm, "field 'confirmView'", Button.class);
    view7f0900b9 = view;
    // Clicks go through a debouncing listener, so a quick second tap on confirm does not send a
    // second update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unregister, "method 'onClick'");
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPersonMessageActivity target = this.target;
    // A repeated unbind is rejected here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyNickNameView = null;
    target.modifyPhoneView = null;
    target.confirmView = null;

    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
  }
}
