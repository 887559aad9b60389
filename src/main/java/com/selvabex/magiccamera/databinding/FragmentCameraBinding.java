package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.cameraview.CameraView;

/**
 * Binding for R.layout.fragment_camera: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class FragmentCameraBinding extends ViewDataBinding {
  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView camera01BtnGetImageFromFile;

  @NonNull
  public final ImageView camera01ImgChooseCamera;

  @NonNull
  public final Button cameraBottonEnter;

  /**
   * Parameter order must match the order FragmentCameraBindingImpl passes views from its bindings
   * array.
   */
  protected FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView camera, ImageView camera01BtnGetImageFromFile, ImageView camera01ImgChooseCamera,
      Button cameraBottonEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.camera01BtnGetImageFromFile = camera01BtnGetImageFromFile;
    this.camera01ImgChooseCamera = camera01ImgChooseCamera;
    this.cameraBottonEnter = cameraBottonEnter;
  }
}
