/*
 * Holds typed references to seven views of one inflated layout, so callers reach them as fields
 * instead of looking them up by id. FragmentPersonalBindingImpl finds the views in the inflated
 * tree and passes them in. The base ViewDataBinding receives the binding component, the root view
 * and the count of observed fields.
 */
package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_personal: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class FragmentPersonalBinding extends ViewDataBinding {
  /**
   * Each view field is public and final, so callers read it directly and it cannot be swapped
   * after construction.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout persionalPageLlFeedback;

  @NonNull
  public final LinearLayout persionalPageLlPrivacy;

  @NonNull
  public final LinearLayout persionalPageLlShare;

  @NonNull
  public final LinearLayout persionalPageLlUserAgreement;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Parameter order must match the order FragmentPersonalBindingImpl passes views from its bindings
   * array.
   */
  protected FragmentPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, ImageView ivLogo, LinearLayout persionalPageLlFeedback,
      LinearLayout persionalPageLlPrivacy, LinearLayout persionalPageLlShare,
      LinearLayout persionalPageLlUserAgreement, TextView tvAppVersion) {
    // The base state must exist before any field is set; the implementation passes 0 as the field
    // count, so nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivLogo = ivLogo;
    this.persionalPageLlFeedback = persionalPageLlFeedback;
    this.persionalPageLlPrivacy = persionalPageLlPrivacy;
    this.persionalPageLlShare = persionalPageLlShare;
    this.persionalPageLlUserAgreement = persionalPageLlUserAgreement;
    this.tvAppVersion = tvAppVersion;
  }
}
