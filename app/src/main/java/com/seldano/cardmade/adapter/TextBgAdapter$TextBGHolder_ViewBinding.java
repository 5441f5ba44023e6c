/*
 * Binds and releases the one ImageView field of TextBgAdapter.TextBGHolder through ButterKnife.
 * The constructor looks up R.id.text_bg in the item view and stores it, and unbind clears the
 * field again.
 */
package com.seldano.cardmade.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class TextBgAdapter$TextBGHolder_ViewBinding implements Unbinder {
  private TextBgAdapter.TextBGHolder target;

  @UiThread
  public TextBgAdapter$TextBGHolder_ViewBinding(TextBgAdapter.TextBGHolder target, View source) {
    this.target = target;

    target.textBG = Utils.findRequiredViewAsType(source, R.id.text_bg, "field 'textBG'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextBgAdapter.TextBGHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBG = null;
  }
}
