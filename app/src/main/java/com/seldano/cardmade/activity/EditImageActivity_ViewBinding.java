/*
 * Finds the image editor screen's views under the activity's decor view, stores them into the
 * activity's fields, and attaches a DebouncingOnClickListener to nine of them that forwards every
 * click to the activity's single onClick. Each clickable view is also kept in a field of its own
 * so unbind can detach its listener; bt_add_special_text and to_cutout are bound only for clicks
 * and have no activity field. unbind can run once, clearing the activity's fields and then the
 * listeners.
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
import com.sunfusheng.glideimageview.progress.CircleProgressView;
import photoeditor.PhotoEditorView;

/**
 * Binds the editor views and routes the title bar and tool button clicks to onClick.
 */
public class EditImageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-cleared check.
   */
  private EditImageActivity target;

  /**
   * Each of these View fields keeps a clicked view only so unbind can remove its listener.
   */
  private View backView;

  private View rightBtnView;

  private View titleView;

  private View btAddTextView;

  private View btAddCardView;

  private View btAddIconView;

  private View btSaveImageView;

  private View btAddSpecialTextView;

  private View toCutoutView;

  public EditImageActivity_ViewBinding(EditImageActivity target) {
    // Delegates with the decor view as search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if R.id.back is
    // missing; castView then checks it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances, so a tap on any
    // bound view blocks taps on the others until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", ImageButton.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are looked up only as fields; they get no click listener here and so need no
    // matching view field.
    target.mPhotoEditorView = Utils.findRequiredViewAsType(source, R.id.photoEditorView, "field 'mPhotoEditorView'", PhotoEditorView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.bt_add_text, "field 'btAddText' and method 'onClick'");
    target.btAddText = Utils.castView(view, R.id.bt_add_text, "field 'btAddText'", Button.class);
    btAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_card, "field 'btAddCard' and method 'onClick'");
    target.btAddCard = Utils.castView(view, R.id.bt_add_card, "field 'btAddCard'", Button.class);
    btAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_icon, "field 'btAddIcon' and method 'onClick'");
    target.btAddIcon = Utils.castView(view, R.id.bt_add_icon, "field 'btAddIcon'", Button.class);
    btAddIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save_image, "field 'btSaveImage' and method 'onClick'");
    target.btSaveImage = Utils.castView(view, R.id.bt_save_image, "field 'btSaveImage'", Button.class);
    btSaveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click target: the activity has no field for this view, so unbind only removes its
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_add_special_text, "method 'onClick'");
    btAddSpecialTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_cutout, "method 'onClick'");
    toCutoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditImageActivity target = this.target;
    // Calling unbind twice throws rather than silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references so the views are not reached through it after unbinding.
    target.back = null;
    target.rightBtn = null;
    target.title = null;
    target.mPhotoEditorView = null;
    target.progressView = null;
    target.btAddText = null;
    target.btAddCard = null;
    target.btAddIcon = null;
    target.btSaveImage = null;

    // Each listener captures target, so removing it keeps views that outlive the binding from
    // holding the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    btAddTextView.setOnClickListener(null);
    btAddTextView = null;
    btAddCardView.setOnClickListener(null);
    btAddCardView = null;
    btAddIconView.setOnClickListener(null);
    btAddIconView = null;
    btSaveImageView.setOnClickListener(null);
    btSaveImageView = null;
    btAddSpecialTextView.setOnClickListener(null);
    btAddSpecialTextView = null;
    toCutoutView.setOnClickListener(null);
    toCutoutView = null;
  }
}
