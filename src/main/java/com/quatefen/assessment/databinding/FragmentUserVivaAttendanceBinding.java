/*
 * Holds typed, non-null references to the views of the fragment_user_viva_attendance layout: a
 * text view for the student's name, entry and exit groups that each hold an id image and a profile
 * image, and two clickable rows. Every static factory passes this layout's resource id to
 * ViewDataBinding, which either inflates the layout or attaches to a view that already exists. A
 * concrete subclass passes the found views into the protected constructor, and the final fields
 * keep them for as long as the binding lives.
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
 * Has the same fields in the same order as the practical attendance binding, but is tied to a
 * different layout id.
 */
public abstract class FragmentUserVivaAttendanceBinding extends ViewDataBinding {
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
   * Assigns each view argument to its matching field; the parameters must arrive in exactly this
   * order, because the subclass passes them by position.
   */
  protected FragmentUserVivaAttendanceBinding(Object _bindingComponent, View _root,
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
   * Fills in the default binding component; attachToRoot decides whether the inflated view is
   * added to root or only takes layout parameters from it.
   */
  @NonNull
  public static FragmentUserVivaAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserVivaAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is given this layout's id, so the object it returns is this type.
    return ViewDataBinding.<FragmentUserVivaAttendanceBinding>inflateInternal(inflater, R.layout.fragment_user_viva_attendance, root, attachToRoot, component);
  }

  /**
   * Creates the view tree with no parent, so no container's layout parameters are applied yet.
   */
  @NonNull
  public static FragmentUserVivaAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserVivaAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent is paired with false for attaching, because there is no container to add to.
    return ViewDataBinding.<FragmentUserVivaAttendanceBinding>inflateInternal(inflater, R.layout.fragment_user_viva_attendance, null, false, component);
  }

  /**
   * Binds a view inflated elsewhere rather than inflating again; uses the default component.
   */
  public static FragmentUserVivaAttendanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserVivaAttendanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so this cast narrows it to this layout's
    // type.
    return (FragmentUserVivaAttendanceBinding)bind(component, view, R.layout.fragment_user_viva_attendance);
  }
}
