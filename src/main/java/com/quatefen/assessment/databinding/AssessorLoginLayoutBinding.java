/*
 * Data-binding class for the assessor_login_layout resource. Nine public final fields expose the
 * layout's views, and the subclass sets them once through the protected constructor. The static
 * factories form two chains, inflate for new views and bind for existing ones. Each non-deprecated
 * overload adds DataBindingUtil.getDefaultComponent() and calls its deprecated twin. That twin
 * passes R.layout.assessor_login_layout to ViewDataBinding and casts the binding it returns.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

/**
 * Declares views only; subclasses own view lookup and the rebind logic.
 */
public abstract class AssessorLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonLoginNow;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText etLoginId;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final ImageView showPassword;

  @NonNull
  public final LinearLayout signInLayAssessor;

  @NonNull
  public final Spinner spinnerLoginAs;

  @NonNull
  public final TextView txtSignInAssessor;

  @NonNull
  public final TextView txtVersion;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the subclass
   * shown passes 0. The view arguments arrive in field order.
   */
  protected AssessorLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonLoginNow, EditText edtPassword, EditText etLoginId, FrameLayout layoutRoot,
      ImageView showPassword, LinearLayout signInLayAssessor, Spinner spinnerLoginAs,
      TextView txtSignInAssessor, TextView txtVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLoginNow = buttonLoginNow;
    this.edtPassword = edtPassword;
    this.etLoginId = etLoginId;
    this.layoutRoot = layoutRoot;
    this.showPassword = showPassword;
    this.signInLayAssessor = signInLayAssessor;
    this.spinnerLoginAs = spinnerLoginAs;
    this.txtSignInAssessor = txtSignInAssessor;
    this.txtVersion = txtVersion;
  }

  @NonNull
  public static AssessorLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.assessor_login_layout, root,
   * attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AssessorLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AssessorLoginLayoutBinding>inflateInternal(inflater, R.layout.assessor_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AssessorLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.assessor_login_layout, null, false,
   * component)
   */
  @NonNull
  @Deprecated
  public static AssessorLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view has no container until the caller adds it.
    return ViewDataBinding.<AssessorLoginLayoutBinding>inflateInternal(inflater, R.layout.assessor_login_layout, null, false, component);
  }

  public static AssessorLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AssessorLoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which layout the view comes from, and the cast
    // narrows the general binding it returns.
    return (AssessorLoginLayoutBinding)bind(component, view, R.layout.assessor_login_layout);
  }
}
