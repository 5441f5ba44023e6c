/*
 * Connects CutOutIntroActivity's back and download views to its onClick(View) method, and unbind
 * undoes that. The one-argument constructor searches from the window's decor view.
 * Utils.findRequiredView throws if either view is missing from the layout.
 */
package com.seldano.cardmade.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

public class CutOutIntroActivity_ViewBinding implements Unbinder {
  private CutOutIntroActivity target;

  private View backView;

  private View goToDownloadView;

  @UiThread
  public CutOutIntroActivity_ViewBinding(CutOutIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutOutIntroActivity_ViewBinding(final CutOutIntroActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has accepted, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_download, "method 'onClick'");
    goToDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    goToDownloadView.setOnClickListener(null);
    goToDownloadView = null;
  }
}
