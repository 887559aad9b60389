package com.selvabex.magiccamera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_feedback: one field per view the code reads, set once in the
 * constructor.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button feedbackBtnEnterCanChoose;

  @NonNull
  public final Button feedbackBtnEnterNotChoose;

  @NonNull
  public final EditText feedbackEtNote;

  @NonNull
  public final ImageView feedbackImgBack;

  /**
   * Parameter order must match the order ActivityFeedbackBindingImpl passes views from its bindings
   * array.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button feedbackBtnEnterCanChoose, Button feedbackBtnEnterNotChoose, EditText feedbackEtNote,
      ImageView feedbackImgBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackBtnEnterCanChoose = feedbackBtnEnterCanChoose;
    this.feedbackBtnEnterNotChoose = feedbackBtnEnterNotChoose;
    this.feedbackEtNote = feedbackEtNote;
    this.feedbackImgBack = feedbackImgBack;
  }
}
