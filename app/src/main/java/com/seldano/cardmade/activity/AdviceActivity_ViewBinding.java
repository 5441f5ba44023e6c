/*
 * Looks up the advice screen's username and phone-number EditTexts and their TextInputLayouts,
 * storing them into the activity's fields, and forwards debounced right_btn clicks to the
 * activity's onClick; unbind reverses both.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.seldano.cardmade.R;

/**
 * Binds the two input fields with their layouts and routes right_btn clicks to onClick.
 */
public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  private View rightBtnView;

  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.editText_username, "field 'editTextUsername'", EditText.class);
    target.relativeLayoutUsername = Utils.findRequiredViewAsType(source, R.id.relativeLayout_username, "field 'relativeLayoutUsername'", TextInputLayout.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phoneNumber_et, "field 'phoneNumberEt'", TextInputLayout.class);
    // findRequiredView throws if right_btn is absent; the view is kept in rightBtnView so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    // A second unbind call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextUsername = null;
    target.relativeLayoutUsername = null;
    target.phoneNumber = null;
    target.phoneNumberEt = null;

    // The listener captures target, so clearing it lets the activity be collected even if the view
    // outlives this binding.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
