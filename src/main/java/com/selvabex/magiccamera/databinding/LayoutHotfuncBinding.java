package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_hotfunc: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class LayoutHotfuncBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHotFuncOld;

  @NonNull
  public final ImageView ivHotFuncYoung;

  /**
   * Parameter order must match the order LayoutHotfuncBindingImpl passes views from its bindings
   * array.
   */
  protected LayoutHotfuncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHotFuncOld, ImageView ivHotFuncYoung) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHotFuncOld = ivHotFuncOld;
    this.ivHotFuncYoung = ivHotFuncYoung;
  }
}
