/*
 * Binds the student_profile_fragment layout through the data binding library, giving typed access
 * to its five input fields, the name view, the save button and the root FrameLayout. The overloads
 * without a component fetch DataBindingUtil's default component and forward to the deprecated
 * overloads, which pass R.layout.student_profile_fragment to inflateInternal or the inherited
 * bind. The library then builds StudentProfileFragmentBindingImpl for that id, and its constructor
 * fills these final fields once.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.R;

public abstract class StudentProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnSaveProfile;

  @NonNull
  public final EditText edtAadhar;

  @NonNull
  public final EditText edtAddress;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtMobile;

  /**
   * Typed as TextView, not EditText like the other edt fields, so it has no editing methods.
   */
  @NonNull
  public final TextView edtName;

  @NonNull
  public final FrameLayout layoutRoot;

  /**
   * The subclass resolves every view before calling this, and _localFieldCount sets how many
   * observable fields the base class tracks.
   */
  protected StudentProfileFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnSaveProfile, EditText edtAadhar, EditText edtAddress,
      EditText edtEmail, EditText edtMobile, TextView edtName, FrameLayout layoutRoot) {
    // Runs first, as Java requires, so the base binding is set up on _root before the fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSaveProfile = btnSaveProfile;
    this.edtAadhar = edtAadhar;
    this.edtAddress = edtAddress;
    this.edtEmail = edtEmail;
    this.edtMobile = edtMobile;
    this.edtName = edtName;
    this.layoutRoot = layoutRoot;
  }

  @NonNull
  public static StudentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is the parent for layout parameters and, when attachToRoot is true, receives the
    // inflated layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudentProfileFragmentBinding>inflateInternal(inflater, R.layout.student_profile_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StudentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add the returned root to a view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id decides which binding the library builds, so it must match this class.
    return ViewDataBinding.<StudentProfileFragmentBinding>inflateInternal(inflater, R.layout.student_profile_fragment, null, false, component);
  }

  public static StudentProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudentProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from student_profile_fragment.
    return (StudentProfileFragmentBinding)bind(component, view, R.layout.student_profile_fragment);
  }
}
