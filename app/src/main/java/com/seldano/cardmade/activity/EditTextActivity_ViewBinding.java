/*
 * Looks up the text editor screen's input field, bar buttons, bottom panel and KeyboardLayout
 * under the activity's decor view and stores them into the activity's fields. Six views get a
 * debounced listener that forwards to the activity's onClick: back and finish, which also have
 * fields, and the four font_ panel buttons, which are click-only. unbind works once, clearing the
 * five fields and then detaching all six listeners.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;
import com.seldano.cardmade.view.KeyboardLayout;

/**
 * Binds the text editor views and routes the bar and panel button clicks to onClick.
 */
public class EditTextActivity_ViewBinding implements Unbinder {
  private EditTextActivity target;

  /**
   * One field per clickable view, kept solely so unbind can detach its listener.
   */
  private View backView;

  private View finishView;

  private View fontTextBgView;

  private View fontSizeView;

  private View fontAlignmentView;

  private View fontSetttingView;

  public EditTextActivity_ViewBinding(EditTextActivity target) {
    // Searches the whole decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EditTextActivity_ViewBinding(final EditTextActivity target, View source) {
    this.target = target;

    View view;
    // Throws if edit_input is missing or not an EditText, so the layout must contain it.
    target.edit_input_et = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back_ib' and method 'onClick'");
    target.back_ib = Utils.castView(view, R.id.back, "field 'back_ib'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Debounced like the others: the debounce flag is shared, so one tap blocks taps on every
    // bound view until the main thread re-enables clicks.
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish_tv' and method 'onClick'");
    target.finish_tv = Utils.castView(view, R.id.finish, "field 'finish_tv'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bottomAll and keyboardLayout are bound as fields only and get no listener.
    target.bottomAll = Utils.findRequiredViewAsType(source, R.id.bottom_all, "field 'bottomAll'", RelativeLayout.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    // The four font_ views have no activity field; each listener forwards the tapped view so
    // onClick receives it as its argument.
    view = Utils.findRequiredView(source, R.id.font_text_bg, "method 'onClick'");
    fontTextBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.font_size, "method 'onClick'");
    fontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.font_alignment, "method 'onClick'");
    fontAlignmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.font_settting, "method 'onClick'");
    fontSetttingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditTextActivity target = this.target;
    // Guards against a second unbind; target is the only state that marks the binding live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_input_et = null;
    target.back_ib = null;
    target.finish_tv = null;
    target.bottomAll = null;
    target.keyboardLayout = null;

    // Detaching listeners drops the captured target reference held by each view.
    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    fontTextBgView.setOnClickListener(null);
    fontTextBgView = null;
    fontSizeView.setOnClickListener(null);
    fontSizeView = null;
    fontAlignmentView.setOnClickListener(null);
    fontAlignmentView = null;
    fontSetttingView.setOnClickListener(null);
    fontSetttingView = null;
  }
}
