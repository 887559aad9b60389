package com.selvabex.magiccamera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.magiccamera.recycleview.BannerRecyclerView;

/**
 * Binding for R.layout.layout_youtu_banner: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class LayoutYoutuBannerBinding extends ViewDataBinding {
  @NonNull
  public final BannerRecyclerView mainBanner;

  @NonNull
  public final RecyclerView rvIndicator;

  /**
   * Parameter order must match the order LayoutYoutuBannerBindingImpl passes views from its
   * bindings array.
   */
  protected LayoutYoutuBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerRecyclerView mainBanner, RecyclerView rvIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBanner = mainBanner;
    this.rvIndicator = rvIndicator;
  }
}
