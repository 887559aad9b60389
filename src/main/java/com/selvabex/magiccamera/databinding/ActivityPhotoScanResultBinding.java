/*
 * Exposes the scan result layout's views as public final fields. These are the back and preview
 * images, three result images, the title, a scroll view, frame and relative containers, a mask
 * layout with an unlock text, and save and share buttons. The implementation subclass resolves the
 * views by id through mapBindings and passes them to this constructor in parameter order, and the
 * constructor stores each one. Nothing else happens here, so the fields are only as correct as the
 * slot indexes the subclass casts.
 */
package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_photo_scan_result. There is one final field per view with an id,
 * set once in the constructor and never changed.
 */
public abstract class ActivityPhotoScanResultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final Button photoScanResultBtnSave;

  @NonNull
  public final Button photoScanResultBtnShare;

  @NonNull
  public final ImageView photoScanResultImgBack;

  @NonNull
  public final ImageView photoScanResultImgPictureShow;

  /**
   * The three result images are all ImageViews and are told apart only by parameter position.
   */
  @NonNull
  public final ImageView photoScanResultImgResult01;

  @NonNull
  public final ImageView photoScanResultImgResult02;

  @NonNull
  public final ImageView photoScanResultImgResult03;

  @NonNull
  public final TextView photoScanResultTvTitle;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * rlMask and rlContainer share the RelativeLayout type, so a swapped argument in the subclass
   * would compile and bind the wrong view.
   */
  @NonNull
  public final RelativeLayout rlMask;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Parameter order must match the order ActivityPhotoScanResultBindingImpl passes views from its
   * bindings array. _localFieldCount is the number of observed fields; the impl passes 0.
   */
  protected ActivityPhotoScanResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, Button photoScanResultBtnSave, Button photoScanResultBtnShare,
      ImageView photoScanResultImgBack, ImageView photoScanResultImgPictureShow,
      ImageView photoScanResultImgResult01, ImageView photoScanResultImgResult02,
      ImageView photoScanResultImgResult03, TextView photoScanResultTvTitle,
      RelativeLayout rlContainer, RelativeLayout rlMask, ScrollView scrollView, TextView tvUnlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.photoScanResultBtnSave = photoScanResultBtnSave;
    this.photoScanResultBtnShare = photoScanResultBtnShare;
    this.photoScanResultImgBack = photoScanResultImgBack;
    this.photoScanResultImgPictureShow = photoScanResultImgPictureShow;
    this.photoScanResultImgResult01 = photoScanResultImgResult01;
    this.photoScanResultImgResult02 = photoScanResultImgResult02;
    this.photoScanResultImgResult03 = photoScanResultImgResult03;
    this.photoScanResultTvTitle = photoScanResultTvTitle;
    this.rlContainer = rlContainer;
    this.rlMask = rlMask;
    this.scrollView = scrollView;
    this.tvUnlock = tvUnlock;
  }
}
