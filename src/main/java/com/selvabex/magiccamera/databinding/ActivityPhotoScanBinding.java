/*
 * Holds the public view handles for the photo scan layout: a frame layout, three image views and
 * two text views. The implementation subclass casts each one from its bindings array and passes it
 * to this constructor, which stores it in a final field for callers to use directly.
 */
package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_photo_scan: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class ActivityPhotoScanBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout camera04FlScan;

  @NonNull
  public final ImageView camera04ImgBack;

  @NonNull
  public final ImageView camera04ImgPictureShow;

  @NonNull
  public final ImageView camera04ImgScanCartoon;

  @NonNull
  public final TextView camera04TvMassageWord;

  @NonNull
  public final TextView camera04TvTitle;

  /**
   * Parameter order must match the order ActivityPhotoScanBindingImpl passes views from its
   * bindings array.
   */
  protected ActivityPhotoScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout camera04FlScan, ImageView camera04ImgBack, ImageView camera04ImgPictureShow,
      ImageView camera04ImgScanCartoon, TextView camera04TvMassageWord, TextView camera04TvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned once here and is final, so a caller can keep the reference for as
    // long as it holds the binding.
    this.camera04FlScan = camera04FlScan;
    this.camera04ImgBack = camera04ImgBack;
    this.camera04ImgPictureShow = camera04ImgPictureShow;
    this.camera04ImgScanCartoon = camera04ImgScanCartoon;
    this.camera04TvMassageWord = camera04TvMassageWord;
    this.camera04TvTitle = camera04TvTitle;
  }
}
