package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_home: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton mainBottonButtonToCamera;

  @NonNull
  public final RadioButton mainBottonButtonToMain;

  @NonNull
  public final RadioButton mainBottonButtonToPersionalPage;

  @NonNull
  public final RadioButton mainBottonButtonToPhotoAlbum;

  /**
   * Parameter order must match the order ActivityHomeBindingImpl passes views from its bindings
   * array.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton mainBottonButtonToCamera, RadioButton mainBottonButtonToMain,
      RadioButton mainBottonButtonToPersionalPage, RadioButton mainBottonButtonToPhotoAlbum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBottonButtonToCamera = mainBottonButtonToCamera;
    this.mainBottonButtonToMain = mainBottonButtonToMain;
    this.mainBottonButtonToPersionalPage = mainBottonButtonToPersionalPage;
    this.mainBottonButtonToPhotoAlbum = mainBottonButtonToPhotoAlbum;
  }
}
