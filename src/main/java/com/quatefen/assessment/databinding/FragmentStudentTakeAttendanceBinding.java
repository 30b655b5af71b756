/*
 * Abstract data-binding type for fragment_student_take_attendance holding nine view references.
 * These are a name TextView, three LinearLayout containers each paired with an ImageView, a submit
 * LinearLayout and the root FrameLayout. The concrete subclass maps the inflated tree into slots
 * and passes them to the protected constructor, which only stores them. Every inflate and bind
 * overload reaches the base class with this layout id and a binding component: DataBindingUtil's
 * default, unless a deprecated overload supplies one.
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
 * Binding for fragment_student_take_attendance: the candidate name, the ID front, ID back and
 * profile photo slots and the submit button.
 */
public abstract class FragmentStudentTakeAttendanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAadharBack;

  @NonNull
  public final ImageView imgAadharFront;

  @NonNull
  public final ImageView imgStudentProfile;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final LinearLayout lytAadharBack;

  @NonNull
  public final LinearLayout lytAadharFront;

  @NonNull
  public final LinearLayout lytStudentProfile;

  @NonNull
  public final LinearLayout submitBtn;

  @NonNull
  public final TextView txtStudentName;

  /**
   * Parameters follow alphabetical field order. The subclass must pass slot contents in this
   * order, not in slot order. Otherwise a cast fails, or, since the three containers and the three
   * images share types, two views are silently swapped.
   */
  protected FragmentStudentTakeAttendanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAadharBack, ImageView imgAadharFront, ImageView imgStudentProfile, FrameLayout
      layoutRoot, LinearLayout lytAadharBack, LinearLayout lytAadharFront, LinearLayout
      lytStudentProfile, LinearLayout submitBtn, TextView txtStudentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAadharBack = imgAadharBack;
    this.imgAadharFront = imgAadharFront;
    this.imgStudentProfile = imgStudentProfile;
    this.layoutRoot = layoutRoot;
    this.lytAadharBack = lytAadharBack;
    this.lytAadharFront = lytAadharFront;
    this.lytStudentProfile = lytStudentProfile;
    this.submitBtn = submitBtn;
    this.txtStudentName = txtStudentName;
  }

  @NonNull
  public static FragmentStudentTakeAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudentTakeAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params.
    return ViewDataBinding.<FragmentStudentTakeAttendanceBinding>inflateInternal(inflater, R.layout.fragment_student_take_attendance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudentTakeAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudentTakeAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStudentTakeAttendanceBinding>inflateInternal(inflater, R.layout.fragment_student_take_attendance, null, false, component);
  }

  public static FragmentStudentTakeAttendanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudentTakeAttendanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base class returns the binding made for
    // fragment_student_take_attendance, which is this type.
    return (FragmentStudentTakeAttendanceBinding)bind(component, view, R.layout.fragment_student_take_attendance);
  }
}
