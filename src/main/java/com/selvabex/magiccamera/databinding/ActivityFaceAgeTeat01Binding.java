/*
 * Declares the typed view fields of the face age result layout: two buttons, two image views,
 * three numbered result panels with matching text views, and several other layouts.
 * ActivityFaceAgeTeat01BindingImpl finds these views and passes them to the constructor, which
 * assigns each field once.
 */
package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_face_age_teat_01: one field per view the code reads, set once in
 * the constructor.
 */
public abstract class ActivityFaceAgeTeat01Binding extends ViewDataBinding {
  /**
   * Comes from slot 15 of the impl's bindings array, the view with id face_age_01_btn_save; the
   * share button below comes from slot 16.
   */
  @NonNull
  public final Button faceAge01BtnSave;

  @NonNull
  public final Button faceAge01BtnShare;

  /**
   * The three result panels come from slots 4, 7 and 10. In the layout, each is followed by its
   * rlAge layout (slots 5, 8, 11) and its age text (slots 6, 9, 12).
   */
  @NonNull
  public final RelativeLayout faceAge01FlResultShow01;

  @NonNull
  public final RelativeLayout faceAge01FlResultShow02;

  @NonNull
  public final RelativeLayout faceAge01FlResultShow03;

  /**
   * The two image views are slots 1 and 3; flContainer below is slot 2.
   */
  @NonNull
  public final ImageView faceAge01ImgBack;

  @NonNull
  public final ImageView faceAge01ImgPictureShow;

  @NonNull
  public final TextView faceAge01TvResultShowAge01;

  @NonNull
  public final TextView faceAge01TvResultShowAge02;

  @NonNull
  public final TextView faceAge01TvResultShowAge03;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout rlAge1;

  @NonNull
  public final RelativeLayout rlAge2;

  @NonNull
  public final RelativeLayout rlAge3;

  /**
   * rlContainer is slot 17, rlMask is slot 13 and tvUnlock is slot 14: the impl numbers slots by
   * layout order, not by field order.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlMask;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Parameter order must match the order ActivityFaceAgeTeat01BindingImpl passes views from its
   * bindings array.
   */
  protected ActivityFaceAgeTeat01Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button faceAge01BtnSave, Button faceAge01BtnShare, RelativeLayout faceAge01FlResultShow01,
      RelativeLayout faceAge01FlResultShow02, RelativeLayout faceAge01FlResultShow03,
      ImageView faceAge01ImgBack, ImageView faceAge01ImgPictureShow,
      TextView faceAge01TvResultShowAge01, TextView faceAge01TvResultShowAge02,
      TextView faceAge01TvResultShowAge03, FrameLayout flContainer, RelativeLayout rlAge1,
      RelativeLayout rlAge2, RelativeLayout rlAge3, RelativeLayout rlContainer,
      RelativeLayout rlMask, TextView tvUnlock) {
    // The impl passes 0 here, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.faceAge01BtnSave = faceAge01BtnSave;
    this.faceAge01BtnShare = faceAge01BtnShare;
    this.faceAge01FlResultShow01 = faceAge01FlResultShow01;
    this.faceAge01FlResultShow02 = faceAge01FlResultShow02;
    this.faceAge01FlResultShow03 = faceAge01FlResultShow03;
    this.faceAge01ImgBack = faceAge01ImgBack;
    this.faceAge01ImgPictureShow = faceAge01ImgPictureShow;
    this.faceAge01TvResultShowAge01 = faceAge01TvResultShowAge01;
    this.faceAge01TvResultShowAge02 = faceAge01TvResultShowAge02;
    this.faceAge01TvResultShowAge03 = faceAge01TvResultShowAge03;
    this.flContainer = flContainer;
    this.rlAge1 = rlAge1;
    this.rlAge2 = rlAge2;
    this.rlAge3 = rlAge3;
    this.rlContainer = rlContainer;
    this.rlMask = rlMask;
    this.tvUnlock = tvUnlock;
  }
}
