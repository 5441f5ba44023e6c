/*
 * Connects HengPingHaiBaoDetailActivity's @BindView fields and @OnClick handler to its views. The
 * constructor looks up each view by id under a source view, which defaults to the window's decor
 * view. It casts each view into the matching field. For back, right_btn, start_made and
 * user_guide, it attaches a debouncing listener that forwards to target.onClick. unbind nulls
 * every field and listener, and it may be called only once.
 */
package com.seldano.cardmade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldano.cardmade.R;
import com.sunfusheng.glideimageview.GlideImageView;
import com.sunfusheng.glideimageview.progress.CircleProgressView;

public class HengPingHaiBaoDetailActivity_ViewBinding implements Unbinder {
  private HengPingHaiBaoDetailActivity target;

  private View backClickView;
  private View rightBtnClickView;
  private View startMadeClickView;
  private View userGuideClickView;

  public HengPingHaiBaoDetailActivity_ViewBinding(HengPingHaiBaoDetailActivity target) {
    // The decor view holds the whole content layout, so every id set by setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public HengPingHaiBaoDetailActivity_ViewBinding(final HengPingHaiBaoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or of the wrong type; the quoted text names the field in the
    // exception message.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    // Kept so unbind can remove the listener after the target fields are cleared.
    backClickView = view;
    // Debouncing drops extra taps that arrive before the current click has been handled, so a
    // double tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
    rightBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound but not clickable, so there is no listener to keep.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.cardFrontIV = Utils.findRequiredViewAsType(source, R.id.card_front, "field 'cardFrontIV'", GlideImageView.class);
    target.userNumberTV = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'userNumberTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_made, "field 'startMadeBT' and method 'onClick'");
    target.startMadeBT = Utils.castView(view, R.id.start_made, "field 'startMadeBT'", Button.class);
    startMadeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_guide, "field 'userGuide' and method 'onClick'");
    target.userGuide = Utils.castView(view, R.id.user_guide, "field 'userGuide'", TextView.class);
    userGuideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All nine annotated fields are assigned by the end of the constructor.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    HengPingHaiBaoDetailActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.back = null;
    target.rightBtn = null;
    target.line1 = null;
    target.cardFrontIV = null;
    target.userNumberTV = null;
    target.startMadeBT = null;
    target.userGuide = null;
    target.progressView = null;

    // Detaching the listeners removes the views' references to the anonymous classes that capture
    // the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rightBtnClickView.setOnClickListener(null);
    rightBtnClickView = null;
    startMadeClickView.setOnClickListener(null);
    startMadeClickView = null;
    userGuideClickView.setOnClickListener(null);
    userGuideClickView = null;
  }
}
