package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_shiguang_camera_itm: one field per view the code reads, set once in
 * the constructor.
 */
public abstract class LayoutShiguangCameraItmBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvShuoming;

  /**
   * Parameter order must match the order LayoutShiguangCameraItmBindingImpl passes views from its
   * bindings array.
   */
  protected LayoutShiguangCameraItmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, ImageView ivImg, TextView tvShuoming) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivImg = ivImg;
    this.tvShuoming = tvShuoming;
  }
}
