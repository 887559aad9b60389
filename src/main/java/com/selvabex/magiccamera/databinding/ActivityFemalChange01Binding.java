/*
 * Holds final references to ten views of activity_femal_change_01, filled once by the subclass's
 * constructor from its resolved slots; callers read the public fields directly.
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
 * Binding for R.layout.activity_femal_change_01: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class ActivityFemalChange01Binding extends ViewDataBinding {
  @NonNull
  public final Button femalChange01BtnSave;

  @NonNull
  public final Button femalChange01BtnShare;

  @NonNull
  public final ImageView femalChange01ImgBack;

  @NonNull
  public final ImageView femalChange01ImgPictureShow;

  /**
   * Filled from slot 5 (femal_change_01_img_result_picture_show), distinct from
   * femalChange01ImgPictureShow in slot 3.
   */
  @NonNull
  public final ImageView femalChange01ImgResultPictureShow;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * rlMask and rlContainer are both RelativeLayout, so swapping them in the argument list would
   * compile and bind the wrong view.
   */
  @NonNull
  public final RelativeLayout rlMask;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Parameter order must match the order ActivityFemalChange01BindingImpl passes views from its
   * bindings array.
   */
  protected ActivityFemalChange01Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button femalChange01BtnSave, Button femalChange01BtnShare, ImageView femalChange01ImgBack,
      ImageView femalChange01ImgPictureShow, ImageView femalChange01ImgResultPictureShow,
      FrameLayout flContainer, RelativeLayout rlContainer, RelativeLayout rlMask,
      ScrollView scrollView, TextView tvUnlock) {
    // The base class is initialised first; the fields below are final and get their only value
    // after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.femalChange01BtnSave = femalChange01BtnSave;
    this.femalChange01BtnShare = femalChange01BtnShare;
    this.femalChange01ImgBack = femalChange01ImgBack;
    this.femalChange01ImgPictureShow = femalChange01ImgPictureShow;
    this.femalChange01ImgResultPictureShow = femalChange01ImgResultPictureShow;
    this.flContainer = flContainer;
    this.rlContainer = rlContainer;
    this.rlMask = rlMask;
    this.scrollView = scrollView;
    this.tvUnlock = tvUnlock;
  }
}
