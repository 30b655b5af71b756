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
 * Binding for assessor_list_layout. Only the root FrameLayout has a field, and no other view in
 * the layout is exposed.
 */
public abstract class AssessorListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutRoot;

  /**
   * _localFieldCount is the number of observed fields handed to the ViewDataBinding base.
   */
  protected AssessorListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
  }

  @NonNull
  public static AssessorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, which the overload accepts.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.assessor_list_layout, root,
   * attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AssessorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding comes back. The type argument only sets the static return
    // type.
    return ViewDataBinding.<AssessorListLayoutBinding>inflateInternal(inflater, R.layout.assessor_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AssessorListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add the view and supply its layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.assessor_list_layout, null, false,
   * component)
   */
  @NonNull
  @Deprecated
  public static AssessorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssessorListLayoutBinding>inflateInternal(inflater, R.layout.assessor_list_layout, null, false, component);
  }

  /**
   * The view must come from assessor_list_layout, because that layout id is passed with it.
   */
  public static AssessorListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AssessorListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AssessorListLayoutBinding)bind(component, view, R.layout.assessor_list_layout);
  }
}
