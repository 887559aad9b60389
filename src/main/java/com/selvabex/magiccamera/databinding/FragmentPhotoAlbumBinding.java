package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding for R.layout.fragment_photo_album: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class FragmentPhotoAlbumBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout photoAlbumFlNoPhoto;

  @NonNull
  public final LinearLayout photoAlbumLlHavePhoto;

  @NonNull
  public final RecyclerView photoAlbumLv;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameter order must match the order FragmentPhotoAlbumBindingImpl passes views from its
   * bindings array.
   */
  protected FragmentPhotoAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout photoAlbumFlNoPhoto, LinearLayout photoAlbumLlHavePhoto,
      RecyclerView photoAlbumLv, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoAlbumFlNoPhoto = photoAlbumFlNoPhoto;
    this.photoAlbumLlHavePhoto = photoAlbumLlHavePhoto;
    this.photoAlbumLv = photoAlbumLv;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
