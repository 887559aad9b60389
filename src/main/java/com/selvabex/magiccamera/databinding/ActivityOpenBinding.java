package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_open: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class ActivityOpenBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Parameter order must match the order ActivityOpenBindingImpl passes views from its bindings
   * array.
   */
  protected ActivityOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }
}
