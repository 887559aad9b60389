package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_single_imageview: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class LayoutSingleImageviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final View viewDivider;

  /**
   * Parameter order must match the order LayoutSingleImageviewBindingImpl passes views from its
   * bindings array.
   */
  protected LayoutSingleImageviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.viewDivider = viewDivider;
  }
}
