/*
 * Looks up the profile screen's views in a given root and stores twelve of them into
 * PersonActivity's fields. It also attaches a debouncing click listener to seventeen views, and
 * each listener forwards the tap to the activity's single onClick(View), which tells the views
 * apart by id. Each clickable view is also kept in a private field so that unbind can detach its
 * listener. unbind nulls the activity fields, then removes and drops the listeners. After that the
 * binder is spent, and a second unbind throws.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;

/**
 * Binds the profile views; clicks use the ids that PersonActivity's @OnClick lists.
 */
public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind detects a repeated call when this is null.
   */
  private PersonActivity target;

  /**
   * Each viewXXX field holds one clickable view so that unbind can remove its listener; none is
   * read anywhere else.
   */
  private View view7f090070;

  private View view7f090198;

  private View view7f0901aa;

  private View view7f0901fe;

  private View view7f09010e;

  private View view7f0901cc;

  private View view7f0901ce;

  private View view7f0901c9;

  private View view7f0901c8;

  private View view7f0901f2;

  private View view7f09022b;

  private View view7f090214;

  private View view7f0901a8;

  private View view7f0901cf;

  private View view7f0901ca;

  private View view7f0901cd;

  private View view7f090199;

  public PersonActivity_ViewBinding(PersonActivity target) {
    // Searches the activity's whole decor view, so every id below must exist in the window's
    // layout or construction throws.
    this(target, target.getWindow().getDecorView());
  }

  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the activity field where
    // there is one, saved into its private field, and given a listener.
    View view;
    // findRequiredView throws, quoting this description, if no view with the id exists under
    // source.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    // castView checks the found view against ImageView and throws on a mismatch, so changing the
    // widget type in the layout means changing the field type too.
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    view7f090070 = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seventeen listeners call the same onClick with the tapped view, so the activity's
        // check of the view id decides the action.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_or_register, "field 'loginStatusView' and method 'onClick'");
    target.loginStatusView = Utils.castView(view, R.id.login_or_register, "field 'loginStatusView'", TextView.class);
    view7f090198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_person_message, "field 'modifyPersonView' and method 'onClick'");
    target.modifyPersonView = Utils.castView(view, R.id.modify_person_message, "field 'modifyPersonView'", TextView.class);
    view7f0901aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // nickname and level are display-only: they are found and typed without any listener.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pro_label, "field 'proLableView' and method 'onClick'");
    target.proLableView = Utils.castView(view, R.id.pro_label, "field 'proLableView'", TextView.class);
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    view = Utils.findRequiredView(source, R.id.first, "field 'first' and method 'onClick'");
    target.first = Utils.castView(view, R.id.first, "field 'first'", RelativeLayout.class);
    view7f09010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_mengzhao, "field 'myMengzhao' and method 'onClick'");
    target.myMengzhao = Utils.castView(view, R.id.my_mengzhao, "field 'myMengzhao'", RelativeLayout.class);
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_sajiao, "field 'mySajiao' and method 'onClick'");
    target.mySajiao = Utils.castView(view, R.id.my_sajiao, "field 'mySajiao'", RelativeLayout.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // container is bound as a field only and gets no click handler.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.my_comment, "field 'myComment' and method 'onClick'");
    target.myComment = Utils.castView(view, R.id.my_comment, "field 'myComment'", RelativeLayout.class);
    view7f0901c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_advice, "field 'myAdvice' and method 'onClick'");
    target.myAdvice = Utils.castView(view, R.id.my_advice, "field 'myAdvice'", RelativeLayout.class);
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are clickable but have no activity field; the activity only sees them
    // as the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.person_collect_message, "method 'onClick'");
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdk_share, "method 'onClick'");
    view7f09022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_user, "method 'onClick'");
    view7f090214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password, "method 'onClick'");
    view7f0901a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_user, "method 'onClick'");
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_draft, "method 'onClick'");
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_pri, "method 'onClick'");
    view7f0901cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // login_out is the last binding; a view gets its tap routed to onClick only if it is bound
    // here and released in unbind.
    view = Utils.findRequiredView(source, R.id.login_out, "method 'onClick'");
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before any field is cleared, so even if a later step throws, the binder
    // already counts as cleared.
    PersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references drops its hold on the view tree once the binding ends.
    target.avatar = null;
    target.loginStatusView = null;
    target.modifyPersonView = null;
    target.nickname = null;
    target.proLableView = null;
    target.level = null;
    target.first = null;
    target.myMengzhao = null;
    target.mySajiao = null;
    target.container = null;
    target.myComment = null;
    target.myAdvice = null;

    // The anonymous listeners hold the activity, so removing each one keeps the views from
    // referencing it after unbind.
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
    view7f0901aa.setOnClickListener(null);
    view7f0901aa = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f0901c9.setOnClickListener(null);
    view7f0901c9 = null;
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
    view7f090214.setOnClickListener(null);
    view7f090214 = null;
    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
  }
}
