package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_banner_item: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class LayoutBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  /**
   * Parameter order must match the order LayoutBannerItemBindingImpl passes views from its bindings
   * array.
   */
  protected LayoutBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
  }
}
