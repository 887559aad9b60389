package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.dialog_select: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class DialogSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSelection1;

  @NonNull
  public final TextView tvSelection2;

  /**
   * Parameter order must match the order DialogSelectBindingImpl passes views from its bindings
   * array.
   */
  protected DialogSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSelection1, TextView tvSelection2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSelection1 = tvSelection1;
    this.tvSelection2 = tvSelection2;
  }
}
