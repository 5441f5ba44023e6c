/*
 * Binds RecommendActivity's banner, right button, section cells and titles from a root view. Seven
 * of these views get a debouncing listener that forwards taps to the activity's onClick(View). The
 * clickable views are also stored privately, so that unbind can remove their listeners after
 * clearing the twelve activity fields. A second unbind throws, because target is already null.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;
import com.youth.banner.Banner;

/**
 * Binds the home sections and routes taps on the poster cells and right_btn to onClick.
 */
public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * These seven fields exist only to reach each clickable view again in unbind.
   */
  private View rightBtnView;

  private View hotOneAllView;

  private View hotTwoAllView;

  private View hotThreeAllView;

  private View jingxuanOneAllView;

  private View jingxuanTwoAllView;

  private View jingxuanThreeAllView;

  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method for the error thrown when right_btn is missing.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBt' and method 'onClick'");
    target.rightBt = Utils.castView(view, R.id.right_btn, "field 'rightBt'", ImageButton.class);
    rightBtnView = view;
    // Every bound view gets the same handler; the activity's onClick tells them apart by the id of
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws if the view at R.id.banner is not a Banner.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", Banner.class);
    // The three hot cells and three jingxuan cells are bound alike: each becomes a LinearLayout
    // field and forwards its taps to onClick.
    view = Utils.findRequiredView(source, R.id.hot_one_all, "field 'hotOneAllLL' and method 'onClick'");
    target.hotOneAllLL = Utils.castView(view, R.id.hot_one_all, "field 'hotOneAllLL'", LinearLayout.class);
    hotOneAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_two_all, "field 'hotTwoAllLL' and method 'onClick'");
    target.hotTwoAllLL = Utils.castView(view, R.id.hot_two_all, "field 'hotTwoAllLL'", LinearLayout.class);
    hotTwoAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_three_all, "field 'hotThreeAllLL' and method 'onClick'");
    target.hotThreeAllLL = Utils.castView(view, R.id.hot_three_all, "field 'hotThreeAllLL'", LinearLayout.class);
    hotThreeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jingxuan_one_all, "field 'jingxuanOneAllLL' and method 'onClick'");
    target.jingxuanOneAllLL = Utils.castView(view, R.id.jingxuan_one_all, "field 'jingxuanOneAllLL'", LinearLayout.class);
    jingxuanOneAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jingxuan_two_all, "field 'jingxuanTwoAllLL' and method 'onClick'");
    target.jingxuanTwoAllLL = Utils.castView(view, R.id.jingxuan_two_all, "field 'jingxuanTwoAllLL'", LinearLayout.class);
    jingxuanTwoAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jingxuan_three_all, "field 'jingxuanThreeAllLL' and method 'onClick'");
    target.jingxuanThreeAllLL = Utils.castView(view, R.id.jingxuan_three_all, "field 'jingxuanThreeAllLL'", LinearLayout.class);
    jingxuanThreeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four get no listener, so unbind only has to clear their fields.
    target.hotAll = Utils.findRequiredViewAsType(source, R.id.hot_all, "field 'hotAll'", LinearLayout.class);
    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.hot_title, "field 'hotTitle'", TextView.class);
    target.jingxuanTitle = Utils.findRequiredViewAsType(source, R.id.jingxuan_title, "field 'jingxuanTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecommendActivity target = this.target;
    // Guards against a double unbind: the first call nulls target before anything else, so a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightBt = null;
    target.bannerView = null;
    target.hotOneAllLL = null;
    target.hotTwoAllLL = null;
    target.hotThreeAllLL = null;
    target.jingxuanOneAllLL = null;
    target.jingxuanTwoAllLL = null;
    target.jingxuanThreeAllLL = null;
    target.hotAll = null;
    target.hotTitle = null;
    target.jingxuanTitle = null;
    target.container = null;

    // Listeners are removed in the order they were set, and each field is nulled afterwards so
    // this binder no longer holds the views.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    hotOneAllView.setOnClickListener(null);
    hotOneAllView = null;
    hotTwoAllView.setOnClickListener(null);
    hotTwoAllView = null;
    hotThreeAllView.setOnClickListener(null);
    hotThreeAllView = null;
    jingxuanOneAllView.setOnClickListener(null);
    jingxuanOneAllView = null;
    jingxuanTwoAllView.setOnClickListener(null);
    jingxuanTwoAllView = null;
    jingxuanThreeAllView.setOnClickListener(null);
    jingxuanThreeAllView = null;
  }
}
