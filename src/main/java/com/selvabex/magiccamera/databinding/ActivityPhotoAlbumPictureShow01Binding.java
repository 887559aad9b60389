/*
 * Declares the public view handles for the picture-show layout: a back image, the picture itself,
 * a delete image, and text views for date, picture size and bit size. The implementation subclass
 * resolves these views by id and hands them to this constructor, which stores each in a final
 * field. Callers then read the views directly instead of searching the hierarchy.
 */
package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_photo_album_picture_show_01: one field per view the code reads, set
 * once in the constructor.
 */
public abstract class ActivityPhotoAlbumPictureShow01Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView photoAlbumPictureShow01ImgBack;

  @NonNull
  public final ImageView photoAlbumPictureShow01ImgPicture;

  @NonNull
  public final TextView photoAlbumPictureShow01TvImgBitSize;

  @NonNull
  public final TextView photoAlbumPictureShow01TvImgDate;

  @NonNull
  public final TextView photoAlbumPictureShow01TvImgPictureSize;

  /**
   * Parameter order must match the order ActivityPhotoAlbumPictureShow01BindingImpl passes views
   * from its bindings array.
   */
  protected ActivityPhotoAlbumPictureShow01Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDelete, ImageView photoAlbumPictureShow01ImgBack,
      ImageView photoAlbumPictureShow01ImgPicture, TextView photoAlbumPictureShow01TvImgBitSize,
      TextView photoAlbumPictureShow01TvImgDate, TextView photoAlbumPictureShow01TvImgPictureSize) {
    // _localFieldCount is forwarded to ViewDataBinding as the number of observable fields; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are assigned by parameter position, so swapping two same-typed arguments in the
    // subclass would compile and silently swap the views.
    this.ivDelete = ivDelete;
    this.photoAlbumPictureShow01ImgBack = photoAlbumPictureShow01ImgBack;
    this.photoAlbumPictureShow01ImgPicture = photoAlbumPictureShow01ImgPicture;
    this.photoAlbumPictureShow01TvImgBitSize = photoAlbumPictureShow01TvImgBitSize;
    this.photoAlbumPictureShow01TvImgDate = photoAlbumPictureShow01TvImgDate;
    this.photoAlbumPictureShow01TvImgPictureSize = photoAlbumPictureShow01TvImgPictureSize;
  }
}
