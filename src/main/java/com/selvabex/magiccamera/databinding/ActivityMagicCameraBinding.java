/*
 * Exposes 32 views of activity_magic_camera as final public fields, all assigned once by the
 * constructor from arguments that ActivityMagicCameraBindingImpl casts out of its slot array. Most
 * fields come in pairs per choice area: a LinearLayout and a FrameLayout with matching suffix
 * (Initial, Older, Younger, Art, Cartoon or Carton, FaceYear, Foreign, Gender or Gander). The
 * subclass fills these pairs from adjacent slots 17 to 32. The rest are single views from slots 1
 * to 16: back and photo images, result frame and picture, scan frames and text, the enter button,
 * the 04 frames, and the mask with its unlock text.
 */
package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_magic_camera: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class ActivityMagicCameraBinding extends ViewDataBinding {
  /**
   * Slot 5 in the subclass; its TextView, camera02TvFaceAge, is slot 6.
   */
  @NonNull
  public final FrameLayout camera02FlFaceAgeShow;

  /**
   * Each camera02FlIsChooseArea field pairs with a camera02LlChooseArea field and comes from the
   * slot right after it, for example Art at 24 after 23.
   */
  @NonNull
  public final FrameLayout camera02FlIsChooseAreaArt;

  @NonNull
  public final FrameLayout camera02FlIsChooseAreaCarton;

  @NonNull
  public final FrameLayout camera02FlIsChooseAreaFaceYear;

  @NonNull
  public final FrameLayout camera02FlIsChooseAreaForeign;

  @NonNull
  public final FrameLayout camera02FlIsChooseAreaGander;

  @NonNull
  public final FrameLayout camera02FlIsChooseAreaInitial;

  @NonNull
  public final FrameLayout camera02FlIsChooseAreaOlder;

  @NonNull
  public final FrameLayout camera02FlIsChooseAreaYounger;

  /**
   * Field order is alphabetical by name, not slot order. Initial, the first pair in the layout
   * table at slots 17 and 18, is declared after Gender.
   */
  @NonNull
  public final LinearLayout camera02LlChooseAreaArt;

  @NonNull
  public final LinearLayout camera02LlChooseAreaCartoon;

  @NonNull
  public final LinearLayout camera02LlChooseAreaFaceYear;

  @NonNull
  public final LinearLayout camera02LlChooseAreaForeign;

  @NonNull
  public final LinearLayout camera02LlChooseAreaGender;

  @NonNull
  public final LinearLayout camera02LlChooseAreaInitial;

  @NonNull
  public final LinearLayout camera02LlChooseAreaOlder;

  @NonNull
  public final LinearLayout camera02LlChooseAreaYounger;

  @NonNull
  public final TextView camera02TvFaceAge;

  @NonNull
  public final FrameLayout camera03FlPictureResultShow;

  @NonNull
  public final ImageView camera03ImgPictureShow;

  /**
   * The only Button on this screen, from slot 15.
   */
  @NonNull
  public final Button cameraBtnEnter;

  @NonNull
  public final FrameLayout cameraFl0304;

  @NonNull
  public final FrameLayout cameraFl04Dowm01;

  /**
   * cameraFl04Dowm01 and cameraFl04Share02 come from consecutive slots 13 and 14.
   */
  @NonNull
  public final FrameLayout cameraFl04Share02;

  @NonNull
  public final FrameLayout cameraFlScan0301;

  @NonNull
  public final FrameLayout cameraFlScan0301Fl;

  @NonNull
  public final ImageView cameraImgBack;

  @NonNull
  public final ImageView cameraImgPhoto;

  /**
   * Despite the Ll in its name this field is a TextView, cast from slot 9; only the declared type
   * matters to the cast.
   */
  @NonNull
  public final TextView cameraLlScan0302Tv01;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * rlMask, rlContainer and tvUnlock share names with ActivityFemalChange01Binding, but here they
   * come from slots 10, 2 and 11.
   */
  @NonNull
  public final RelativeLayout rlMask;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Parameter order must match the order ActivityMagicCameraBindingImpl passes views from its
   * bindings array.
   */
  protected ActivityMagicCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout camera02FlFaceAgeShow, FrameLayout camera02FlIsChooseAreaArt,
      FrameLayout camera02FlIsChooseAreaCarton, FrameLayout camera02FlIsChooseAreaFaceYear,
      FrameLayout camera02FlIsChooseAreaForeign, FrameLayout camera02FlIsChooseAreaGander,
      FrameLayout camera02FlIsChooseAreaInitial, FrameLayout camera02FlIsChooseAreaOlder,
      FrameLayout camera02FlIsChooseAreaYounger, LinearLayout camera02LlChooseAreaArt,
      LinearLayout camera02LlChooseAreaCartoon, LinearLayout camera02LlChooseAreaFaceYear,
      LinearLayout camera02LlChooseAreaForeign, LinearLayout camera02LlChooseAreaGender,
      LinearLayout camera02LlChooseAreaInitial, LinearLayout camera02LlChooseAreaOlder,
      LinearLayout camera02LlChooseAreaYounger, TextView camera02TvFaceAge,
      FrameLayout camera03FlPictureResultShow, ImageView camera03ImgPictureShow,
      Button cameraBtnEnter, FrameLayout cameraFl0304, FrameLayout cameraFl04Dowm01,
      FrameLayout cameraFl04Share02, FrameLayout cameraFlScan0301, FrameLayout cameraFlScan0301Fl,
      ImageView cameraImgBack, ImageView cameraImgPhoto, TextView cameraLlScan0302Tv01,
      RelativeLayout rlContainer, RelativeLayout rlMask, TextView tvUnlock) {
    // Thirty-two arguments are assigned by position. Several neighbours share a type, so the
    // compiler cannot catch two swapped arguments of the same type. The subclass's cast list must
    // therefore follow this parameter order exactly.
    super(_bindingComponent, _root, _localFieldCount);
    this.camera02FlFaceAgeShow = camera02FlFaceAgeShow;
    this.camera02FlIsChooseAreaArt = camera02FlIsChooseAreaArt;
    this.camera02FlIsChooseAreaCarton = camera02FlIsChooseAreaCarton;
    this.camera02FlIsChooseAreaFaceYear = camera02FlIsChooseAreaFaceYear;
    this.camera02FlIsChooseAreaForeign = camera02FlIsChooseAreaForeign;
    this.camera02FlIsChooseAreaGander = camera02FlIsChooseAreaGander;
    this.camera02FlIsChooseAreaInitial = camera02FlIsChooseAreaInitial;
    this.camera02FlIsChooseAreaOlder = camera02FlIsChooseAreaOlder;
    this.camera02FlIsChooseAreaYounger = camera02FlIsChooseAreaYounger;
    this.camera02LlChooseAreaArt = camera02LlChooseAreaArt;
    this.camera02LlChooseAreaCartoon = camera02LlChooseAreaCartoon;
    this.camera02LlChooseAreaFaceYear = camera02LlChooseAreaFaceYear;
    this.camera02LlChooseAreaForeign = camera02LlChooseAreaForeign;
    this.camera02LlChooseAreaGender = camera02LlChooseAreaGender;
    this.camera02LlChooseAreaInitial = camera02LlChooseAreaInitial;
    this.camera02LlChooseAreaOlder = camera02LlChooseAreaOlder;
    this.camera02LlChooseAreaYounger = camera02LlChooseAreaYounger;
    this.camera02TvFaceAge = camera02TvFaceAge;
    this.camera03FlPictureResultShow = camera03FlPictureResultShow;
    this.camera03ImgPictureShow = camera03ImgPictureShow;
    this.cameraBtnEnter = cameraBtnEnter;
    this.cameraFl0304 = cameraFl0304;
    this.cameraFl04Dowm01 = cameraFl04Dowm01;
    this.cameraFl04Share02 = cameraFl04Share02;
    this.cameraFlScan0301 = cameraFlScan0301;
    this.cameraFlScan0301Fl = cameraFlScan0301Fl;
    this.cameraImgBack = cameraImgBack;
    this.cameraImgPhoto = cameraImgPhoto;
    this.cameraLlScan0302Tv01 = cameraLlScan0302Tv01;
    this.rlContainer = rlContainer;
    this.rlMask = rlMask;
    this.tvUnlock = tvUnlock;
  }
}
