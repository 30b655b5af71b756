/*
 * Holds the views of the student_list_batch_wise_adapter layout, a CardView holding text views and
 * clickable LinearLayouts for attendance, practical, theory, viva and marking absent. inflate
 * creates the tree without attaching and then passes it to bind. bind looks up each required child
 * in turn and throws on the first one that is absent. The holder keeps only final references and
 * no state, and tabLayout refers to the same object as the root.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

public final class StudentListBatchWiseAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout attendanceBtn;

  @NonNull
  public final TextView enrollmentTv;

  @NonNull
  public final LinearLayout lytMarkAbsent;

  @NonNull
  public final LinearLayout practicalBtn;

  @NonNull
  public final TextView practicalTv;

  @NonNull
  public final TextView studentNameTv;

  @NonNull
  public final CardView tabLayout;

  @NonNull
  public final LinearLayout theoryBtn;

  @NonNull
  public final TextView theoryTv;

  @NonNull
  public final LinearLayout vivaBtn;

  @NonNull
  public final TextView vivaTv;

  /**
   * Private, so a holder exists only after bind has found all eleven child views.
   */
  private StudentListBatchWiseAdapterBinding(@NonNull CardView rootView,
      @NonNull LinearLayout attendanceBtn, @NonNull TextView enrollmentTv,
      @NonNull LinearLayout lytMarkAbsent, @NonNull LinearLayout practicalBtn,
      @NonNull TextView practicalTv, @NonNull TextView studentNameTv, @NonNull CardView tabLayout,
      @NonNull LinearLayout theoryBtn, @NonNull TextView theoryTv, @NonNull LinearLayout vivaBtn,
      @NonNull TextView vivaTv) {
    this.rootView = rootView;
    this.attendanceBtn = attendanceBtn;
    this.enrollmentTv = enrollmentTv;
    this.lytMarkAbsent = lytMarkAbsent;
    this.practicalBtn = practicalBtn;
    this.practicalTv = practicalTv;
    this.studentNameTv = studentNameTv;
    this.tabLayout = tabLayout;
    this.theoryBtn = theoryBtn;
    this.theoryTv = theoryTv;
    this.vivaBtn = vivaBtn;
    this.vivaTv = vivaTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentListBatchWiseAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentListBatchWiseAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given: parent only supplies layout parameters, and
    // root stays the inflated card so bind receives it rather than the parent.
    View root = inflater.inflate(R.layout.student_list_batch_wise_adapter, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentListBatchWiseAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in id-name order and stop at the first absent view. For example, a layout lacking
    // both vivaBtn and vivaTv passes the first eight lookups, breaks at vivaBtn with id =
    // R.id.vivaBtn, and never checks vivaTv.
    missingId: {
      // The id variable is reassigned before each lookup, so after a break it names exactly the
      // view that failed.
      id = R.id.attendanceBtn;
      LinearLayout attendanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (attendanceBtn == null) {
        break missingId;
      }

      id = R.id.enrollmentTv;
      TextView enrollmentTv = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentTv == null) {
        break missingId;
      }

      id = R.id.lytMarkAbsent;
      LinearLayout lytMarkAbsent = ViewBindings.findChildViewById(rootView, id);
      if (lytMarkAbsent == null) {
        break missingId;
      }

      id = R.id.practicalBtn;
      LinearLayout practicalBtn = ViewBindings.findChildViewById(rootView, id);
      if (practicalBtn == null) {
        break missingId;
      }

      id = R.id.practicalTv;
      TextView practicalTv = ViewBindings.findChildViewById(rootView, id);
      if (practicalTv == null) {
        break missingId;
      }

      id = R.id.studentNameTv;
      TextView studentNameTv = ViewBindings.findChildViewById(rootView, id);
      if (studentNameTv == null) {
        break missingId;
      }

      // Cast only after six lookups succeed, so a layout with a non-CardView root and a missing
      // attendanceBtn reports the missing id, not a cast error.
      CardView tabLayout = (CardView) rootView;

      id = R.id.theoryBtn;
      LinearLayout theoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (theoryBtn == null) {
        break missingId;
      }

      id = R.id.theoryTv;
      TextView theoryTv = ViewBindings.findChildViewById(rootView, id);
      if (theoryTv == null) {
        break missingId;
      }

      id = R.id.vivaBtn;
      LinearLayout vivaBtn = ViewBindings.findChildViewById(rootView, id);
      if (vivaBtn == null) {
        break missingId;
      }

      id = R.id.vivaTv;
      TextView vivaTv = ViewBindings.findChildViewById(rootView, id);
      if (vivaTv == null) {
        break missingId;
      }

      // The root is cast to CardView again for rootView; it is the same object as tabLayout.
      return new StudentListBatchWiseAdapterBinding((CardView) rootView, attendanceBtn,
          enrollmentTv, lytMarkAbsent, practicalBtn, practicalTv, studentNameTv, tabLayout,
          theoryBtn, theoryTv, vivaBtn, vivaTv);
    }
    // Built only after a break; the NullPointerException message carries the resource name of the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
