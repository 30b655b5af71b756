/*
 * Abstract data-binding type for fragment_feedback that exposes the list, the save control, the
 * root layout and a nested binding for the toolbar. The protected constructor only stores what the
 * subclass extracted from the inflated tree. The inflate and bind overloads route to the base
 * class with R.layout.fragment_feedback and either DataBindingUtil's default component or an
 * explicit one.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.assessment.R;

/**
 * Binding for fragment_feedback: the back-button toolbar include, the question list and the save
 * button.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView feedbackRv;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout saveFeedback;

  /**
   * This is a separate binding object for the included toolbar layout, not a View; the toolbar's
   * own views are reached through it.
   */
  @NonNull
  public final BackButtonToolbarBinding toolbar;

  /**
   * Arguments arrive in field-name order, not in the subclass's slot order, so the subclass must
   * map each slot to the matching parameter.
   */
  protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView feedbackRv, RelativeLayout layoutRoot, LinearLayout saveFeedback,
      BackButtonToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackRv = feedbackRv;
    this.layoutRoot = layoutRoot;
    this.saveFeedback = saveFeedback;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil's default component, which is null
    // unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, null, false, component);
  }

  public static FragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base class returns the binding made for fragment_feedback, which is
    // this type.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
