/*
 * Abstract data-binding type for fragment_assessor_signup, whose only exposed view is layoutRoot.
 * Each inflate and bind overload funnels into the base class with this layout id and a binding
 * component. That component is DataBindingUtil's default or the one passed to a deprecated
 * overload. The concrete subclass does the view lookup and supplies the root.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

/**
 * Binding for fragment_assessor_signup that exposes only the root FrameLayout as layoutRoot.
 */
public abstract class FragmentAssessorSignupBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutRoot;

  protected FragmentAssessorSignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutRoot) {
    // The subclass passes its local field count and the root FrameLayout it took from slot 0 of
    // its lookup array.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
  }

  @NonNull
  public static FragmentAssessorSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssessorSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentAssessorSignupBinding>inflateInternal(inflater, R.layout.fragment_assessor_signup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssessorSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAssessorSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAssessorSignupBinding>inflateInternal(inflater, R.layout.fragment_assessor_signup, null, false, component);
  }

  public static FragmentAssessorSignupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssessorSignupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base class returns the binding made for fragment_assessor_signup, which
    // is this type.
    return (FragmentAssessorSignupBinding)bind(component, view, R.layout.fragment_assessor_signup);
  }
}
