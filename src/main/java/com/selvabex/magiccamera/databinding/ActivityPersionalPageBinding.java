package com.selvabex.magiccamera.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_persional_page. Nothing reads a view through it, so it has no view
 * fields.
 */
public abstract class ActivityPersionalPageBinding extends ViewDataBinding {
  protected ActivityPersionalPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
