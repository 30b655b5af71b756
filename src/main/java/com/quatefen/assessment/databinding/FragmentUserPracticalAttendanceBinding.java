/*
 * Gives typed, non-null handles to the views of the fragment_user_practical_attendance layout, so
 * callers can reach the student name text, the entry and exit image groups and the two button rows
 * without looking each view up by id. Every static inflate and bind method passes this layout's
 * resource id to ViewDataBinding, and a concrete subclass fills the fields through the protected
 * constructor. The fields are final, so each handle stays fixed for the life of the binding
 * object.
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
 * Abstract so that a subclass supplies the views it found in the inflated tree; nothing here looks
 * views up itself.
 */
public abstract class FragmentUserPracticalAttendanceBinding extends ViewDataBinding {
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
  public final LinearLayout lytEntryImages;

  @NonNull
  public final LinearLayout lytEntryProfile;

  @NonNull
  public final LinearLayout lytExitId;

  @NonNull
  public final LinearLayout lytExitImages;

  @NonNull
  public final LinearLayout lytExitProfile;

  @NonNull
  public final LinearLayout submitBtn;

  @NonNull
  public final TextView txtLogin;

  @NonNull
  public final TextView txtStudentName;

  /**
   * Stores each view it is given in the field of the same name, in parameter order;
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentUserPracticalAttendanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonLogin, ImageView imgEntryID, ImageView imgEntryProfile,
      ImageView imgExitId, ImageView imgExitProfile, FrameLayout layoutRoot,
      LinearLayout lytEntryId, LinearLayout lytEntryImages, LinearLayout lytEntryProfile,
      LinearLayout lytExitId, LinearLayout lytExitImages, LinearLayout lytExitProfile,
      LinearLayout submitBtn, TextView txtLogin, TextView txtStudentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogin = buttonLogin;
    this.imgEntryID = imgEntryID;
    this.imgEntryProfile = imgEntryProfile;
    this.imgExitId = imgExitId;
    this.imgExitProfile = imgExitProfile;
    this.layoutRoot = layoutRoot;
    this.lytEntryId = lytEntryId;
    this.lytEntryImages = lytEntryImages;
    this.lytEntryProfile = lytEntryProfile;
    this.lytExitId = lytExitId;
    this.lytExitImages = lytExitImages;
    this.lytExitProfile = lytExitProfile;
    this.submitBtn = submitBtn;
    this.txtLogin = txtLogin;
    this.txtStudentName = txtStudentName;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new view is added to root; with
   * false, root only supplies layout parameters for it.
   */
  @NonNull
  public static FragmentUserPracticalAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserPracticalAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument sets the return type of inflateInternal, so no cast is needed
    // here.
    return ViewDataBinding.<FragmentUserPracticalAttendanceBinding>inflateInternal(inflater, R.layout.fragment_user_practical_attendance, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static FragmentUserPracticalAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserPracticalAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent together with false for attaching, since there is nothing to attach to.
    return ViewDataBinding.<FragmentUserPracticalAttendanceBinding>inflateInternal(inflater, R.layout.fragment_user_practical_attendance, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one, using the default
   * component.
   */
  public static FragmentUserPracticalAttendanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserPracticalAttendanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class bind returns a general ViewDataBinding, so the result is cast to this
    // layout's type.
    return (FragmentUserPracticalAttendanceBinding)bind(component, view, R.layout.fragment_user_practical_attendance);
  }
}
