/*
 * Declares the data-binding class for the assessor_id_profile_layout resource. Thirteen public
 * final fields hold the layout's views, and a subclass fills them once through the protected
 * constructor. The static methods form two chains: inflate builds new views, and bind wraps views
 * that already exist. Each non-deprecated overload adds DataBindingUtil.getDefaultComponent() and
 * calls its deprecated twin. That twin passes R.layout.assessor_id_profile_layout to
 * ViewDataBinding and casts the binding it returns to this type.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

/**
 * Declares views only, and no bindable variables. Subclasses own view lookup and the rebind cycle,
 * and callers reach views through fields that stay fixed for the instance's life.
 */
public abstract class AssessorIdProfileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonLogin;

  @NonNull
  public final ImageView imgEntryID;

  @NonNull
  public final ImageView imgEntryProfile;

  @NonNull
  public final ImageView imgExitId;

  @NonNull
  public final ImageView imgExitProfile;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final LinearLayout lytEntryId;

  @NonNull
  public final LinearLayout lytEntryProfile;

  @NonNull
  public final LinearLayout lytExitId;

  @NonNull
  public final LinearLayout lytExitProfile;

  @NonNull
  public final LinearLayout submitBtn;

  @NonNull
  public final TextView txtAssessorName;

  @NonNull
  public final TextView txtLogin;

  /**
   * Arguments arrive in field order, each already cast by the subclass from its mapped view array.
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observable-field tracking
   * from it.
   */
  protected AssessorIdProfileLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonLogin, ImageView imgEntryID,
      ImageView imgEntryProfile, ImageView imgExitId, ImageView imgExitProfile,
      FrameLayout layoutRoot, LinearLayout lytEntryId, LinearLayout lytEntryProfile,
      LinearLayout lytExitId, LinearLayout lytExitProfile, LinearLayout submitBtn,
      TextView txtAssessorName, TextView txtLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogin = buttonLogin;
    this.imgEntryID = imgEntryID;
    this.imgEntryProfile = imgEntryProfile;
    this.imgExitId = imgExitId;
    this.imgExitProfile = imgExitProfile;
    this.layoutRoot = layoutRoot;
    this.lytEntryId = lytEntryId;
    this.lytEntryProfile = lytEntryProfile;
    this.lytExitId = lytExitId;
    this.lytExitProfile = lytExitProfile;
    this.submitBtn = submitBtn;
    this.txtAssessorName = txtAssessorName;
    this.txtLogin = txtLogin;
  }

  @NonNull
  public static AssessorIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.assessor_id_profile_layout, root,
   * attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AssessorIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root and then binds the result. With attachToRoot
    // false, a non-null root still supplies layout parameters but the view is not added to it.
    return ViewDataBinding.<AssessorIdProfileLayoutBinding>inflateInternal(inflater, R.layout.assessor_id_profile_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AssessorIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload below, so the view is inflated with no parent and
    // left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.assessor_id_profile_layout, null,
   * false, component)
   */
  @NonNull
  @Deprecated
  public static AssessorIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AssessorIdProfileLayoutBinding>inflateInternal(inflater, R.layout.assessor_id_profile_layout, null, false, component);
  }

  public static AssessorIdProfileLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AssessorIdProfileLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which layout the view belongs to, and the cast
    // narrows the general binding it returns.
    return (AssessorIdProfileLayoutBinding)bind(component, view, R.layout.assessor_id_profile_layout);
  }
}
