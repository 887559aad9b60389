/*
 * Abstract binding for the activity_camera_take_picture layout that exposes eight views, including
 * a CameraView, as final public fields and offers static factories to inflate or bind that layout.
 * The constructor stores views that a subclass has already looked up. The factories without a
 * component argument pass DataBindingUtil's default component to the overloads that take an Object
 * component. Those overloads give the layout id to ViewDataBinding, which builds the concrete
 * binding.
 */
package com.selvabex.magiccamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvabex.magiccamera.R;
import com.google.android.cameraview.CameraView;

public abstract class ActivityCameraTakePictureBinding extends ViewDataBinding {
  @NonNull
  public final CameraView camera;

  @NonNull
  public final Button camera03BtnTakephoto;

  @NonNull
  public final RelativeLayout camera03FlSurfaceview;

  @NonNull
  public final ImageView camera03ImgChooseCamera;

  @NonNull
  public final ImageView camera03IvChoosePhotoFromFile;

  @NonNull
  public final TextView camera03TvTitle;

  @NonNull
  public final ImageView cmaera03IvReturn;

  @NonNull
  public final TextView tvTishi;

  /**
   * The parameter order is fixed, and the subclass must cast its mapped slots in the same order;
   * _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected ActivityCameraTakePictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CameraView camera, Button camera03BtnTakephoto,
      RelativeLayout camera03FlSurfaceview, ImageView camera03ImgChooseCamera,
      ImageView camera03IvChoosePhotoFromFile, TextView camera03TvTitle,
      ImageView cmaera03IvReturn, TextView tvTishi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.camera03BtnTakephoto = camera03BtnTakephoto;
    this.camera03FlSurfaceview = camera03FlSurfaceview;
    this.camera03ImgChooseCamera = camera03ImgChooseCamera;
    this.camera03IvChoosePhotoFromFile = camera03IvChoosePhotoFromFile;
    this.camera03TvTitle = camera03TvTitle;
    this.cmaera03IvReturn = cmaera03IvReturn;
    this.tvTishi = tvTishi;
  }

  @NonNull
  public static ActivityCameraTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers only give the inflater, parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_camera_take_picture, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCameraTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new layout is added to root; in either case, the returned
    // binding's fields refer to the inflated views.
    return ViewDataBinding.<ActivityCameraTakePictureBinding>inflateInternal(inflater, R.layout.activity_camera_take_picture, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Default-component shortcut for inflation without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_camera_take_picture, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCameraTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the binding's root view
    // itself.
    return ViewDataBinding.<ActivityCameraTakePictureBinding>inflateInternal(inflater, R.layout.activity_camera_take_picture, null, false, component);
  }

  public static ActivityCameraTakePictureBinding bind(@NonNull View view) {
    // Binds an existing view tree with the default component instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCameraTakePictureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view should be the root of an
    // activity_camera_take_picture layout.
    return (ActivityCameraTakePictureBinding)bind(component, view, R.layout.activity_camera_take_picture);
  }
}
