/*
 * Holds typed references to the views of the student_id_profile_layout resource and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. The overloads
 * without a component fetch DataBindingUtil's default component and forward to the deprecated
 * overloads that take one. Those overloads pass the layout id to inflateInternal or to the
 * inherited bind, and the data binding library then builds the concrete binding for that id, here
 * StudentIdProfileLayoutBindingImpl. Every view field is final and set once in the constructor, so
 * a binding keeps pointing at the views it was built with.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

/**
 * Abstract, so callers work with this type while the subclass resolves the views; fields are
 * public for direct access from screens.
 */
public abstract class StudentIdProfileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAadharBack;

  @NonNull
  public final ImageView imgAadharFront;

  @NonNull
  public final ImageView imgAadharFrontExit;

  @NonNull
  public final ImageView imgStudentProfile;

  @NonNull
  public final ImageView imgStudentProfileExit;

  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final LinearLayout lytAadharBack;

  @NonNull
  public final LinearLayout lytAadharFront;

  @NonNull
  public final LinearLayout lytAadharFrontExit;

  @NonNull
  public final LinearLayout lytEntryImages;

  @NonNull
  public final LinearLayout lytExitImages;

  @NonNull
  public final LinearLayout lytStudentProfile;

  @NonNull
  public final LinearLayout lytStudentProfileExit;

  @NonNull
  public final LinearLayout submitBtn;

  /**
   * The subclass resolves every view before calling this, and _localFieldCount tells
   * ViewDataBinding how many observable fields to track; StudentIdProfileLayoutBindingImpl passes
   * 0.
   */
  protected StudentIdProfileLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgAadharBack, ImageView imgAadharFront,
      ImageView imgAadharFrontExit, ImageView imgStudentProfile, ImageView imgStudentProfileExit,
      FrameLayout layoutRoot, LinearLayout lytAadharBack, LinearLayout lytAadharFront,
      LinearLayout lytAadharFrontExit, LinearLayout lytEntryImages, LinearLayout lytExitImages,
      LinearLayout lytStudentProfile, LinearLayout lytStudentProfileExit,
      LinearLayout submitBtn) {
    // Must run first, as Java requires, so the base binding is set up on _root before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAadharBack = imgAadharBack;
    this.imgAadharFront = imgAadharFront;
    this.imgAadharFrontExit = imgAadharFrontExit;
    this.imgStudentProfile = imgStudentProfile;
    this.imgStudentProfileExit = imgStudentProfileExit;
    this.layoutRoot = layoutRoot;
    this.lytAadharBack = lytAadharBack;
    this.lytAadharFront = lytAadharFront;
    this.lytAadharFrontExit = lytAadharFrontExit;
    this.lytEntryImages = lytEntryImages;
    this.lytExitImages = lytExitImages;
    this.lytStudentProfile = lytStudentProfile;
    this.lytStudentProfileExit = lytStudentProfileExit;
    this.submitBtn = submitBtn;
  }

  /**
   * root supplies the parent for layout parameters and, when attachToRoot is true, receives the
   * inflated tree.
   */
  @NonNull
  public static StudentIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class the library builds, so the cast type and
    // R.layout.student_id_profile_layout must stay in step.
    return ViewDataBinding.<StudentIdProfileLayoutBinding>inflateInternal(inflater, R.layout.student_id_profile_layout, root, attachToRoot, component);
  }

  @NonNull
  public static StudentIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a view group
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StudentIdProfileLayoutBinding>inflateInternal(inflater, R.layout.student_id_profile_layout, null, false, component);
  }

  /**
   * For a view already inflated from student_id_profile_layout; the default component is used, as
   * in the inflate overloads.
   */
  public static StudentIdProfileLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentIdProfileLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind builds the binding from the layout id; the cast assumes the view really
    // came from this layout.
    return (StudentIdProfileLayoutBinding)bind(component, view, R.layout.student_id_profile_layout);
  }
}
