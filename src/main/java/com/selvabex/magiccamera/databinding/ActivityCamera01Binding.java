/*
 * Abstract binding for the activity_camera_01 layout that exposes its nine views as final public
 * fields and offers static factories to inflate or bind that layout. The constructor only stores
 * views that a subclass has already found. The factories without a component argument pass
 * DataBindingUtil's default component to the variants that take an Object component. Those
 * variants give the layout id to ViewDataBinding's inflateInternal or bind, which return the
 * matching concrete binding.
 */
package com.selvabex.magiccamera.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvabex.magiccamera.R;

public abstract class ActivityCamera01Binding extends ViewDataBinding {
  @NonNull
  public final ImageView camera01BtnGetImageFromFile;

  @NonNull
  public final FrameLayout camera01FlSurfaceview;

  @NonNull
  public final ImageView camera01ImgChooseCamera;

  @NonNull
  public final SurfaceView camera01Sfv;

  @NonNull
  public final TextView cameraBottonButtonToCamera;

  @NonNull
  public final TextView cameraBottonButtonToMain;

  @NonNull
  public final TextView cameraBottonButtonToPersionalPage;

  @NonNull
  public final TextView cameraBottonButtonToPhotoAlbum;

  @NonNull
  public final Button cameraBottonEnter;

  /**
   * Views arrive in this fixed parameter order, and the subclass must pass them in the same order
   * because it casts each from its mapped array slot; _localFieldCount is the number of observed
   * fields, and the subclass passes 0.
   */
  protected ActivityCamera01Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView camera01BtnGetImageFromFile, FrameLayout camera01FlSurfaceview,
      ImageView camera01ImgChooseCamera, SurfaceView camera01Sfv,
      TextView cameraBottonButtonToCamera, TextView cameraBottonButtonToMain,
      TextView cameraBottonButtonToPersionalPage, TextView cameraBottonButtonToPhotoAlbum,
      Button cameraBottonEnter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera01BtnGetImageFromFile = camera01BtnGetImageFromFile;
    this.camera01FlSurfaceview = camera01FlSurfaceview;
    this.camera01ImgChooseCamera = camera01ImgChooseCamera;
    this.camera01Sfv = camera01Sfv;
    this.cameraBottonButtonToCamera = cameraBottonButtonToCamera;
    this.cameraBottonButtonToMain = cameraBottonButtonToMain;
    this.cameraBottonButtonToPersionalPage = cameraBottonButtonToPersionalPage;
    this.cameraBottonButtonToPhotoAlbum = cameraBottonButtonToPhotoAlbum;
    this.cameraBottonEnter = cameraBottonEnter;
  }

  @NonNull
  public static ActivityCamera01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_camera_01, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCamera01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; the fields of the returned
    // binding point at the new views.
    return ViewDataBinding.<ActivityCamera01Binding>inflateInternal(inflater, R.layout.activity_camera_01, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCamera01Binding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component shortcut, for inflation without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_camera_01, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityCamera01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the binding's root view
    // to a hierarchy.
    return ViewDataBinding.<ActivityCamera01Binding>inflateInternal(inflater, R.layout.activity_camera_01, null, false, component);
  }

  public static ActivityCamera01Binding bind(@NonNull View view) {
    // Binds views that already exist instead of inflating new ones, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityCamera01Binding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view passed in should be the root of an
    // activity_camera_01 layout.
    return (ActivityCamera01Binding)bind(component, view, R.layout.activity_camera_01);
  }
}
