/*
 * Holds the views of the student_list_adapter layout, whose root is a CardView. inflate builds the
 * tree and then hands it to bind. bind looks up each required child by id and throws if any one is
 * missing. There is no binding pass or dirty state, only final references; tabLayout is the root
 * card itself, not a child.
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

public final class StudentListAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout lytStartTest;

  @NonNull
  public final CardView tabLayout;

  @NonNull
  public final TextView txtBatchName;

  @NonNull
  public final TextView txtJobRole;

  @NonNull
  public final TextView txtTheoryStatus;

  /**
   * Private, so instances come only from bind, which has checked every view first.
   */
  private StudentListAdapterBinding(@NonNull CardView rootView, @NonNull LinearLayout lytStartTest,
      @NonNull CardView tabLayout, @NonNull TextView txtBatchName, @NonNull TextView txtJobRole,
      @NonNull TextView txtTheoryStatus) {
    this.rootView = rootView;
    this.lytStartTest = lytStartTest;
    this.tabLayout = tabLayout;
    this.txtBatchName = txtBatchName;
    this.txtJobRole = txtJobRole;
    this.txtTheoryStatus = txtTheoryStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and then adds the view by hand, so root is the inflated
    // card itself rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.student_list_adapter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentListAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's id.
    // For example, if txtBatchName is absent, id is R.id.txtBatchName and the exception names that
    // resource.
    missingId: {
      id = R.id.lytStartTest;
      LinearLayout lytStartTest = ViewBindings.findChildViewById(rootView, id);
      if (lytStartTest == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a CardView throws
      // ClassCastException here.
      CardView tabLayout = (CardView) rootView;

      id = R.id.txtBatchName;
      TextView txtBatchName = ViewBindings.findChildViewById(rootView, id);
      if (txtBatchName == null) {
        break missingId;
      }

      id = R.id.txtJobRole;
      TextView txtJobRole = ViewBindings.findChildViewById(rootView, id);
      if (txtJobRole == null) {
        break missingId;
      }

      id = R.id.txtTheoryStatus;
      TextView txtTheoryStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtTheoryStatus == null) {
        break missingId;
      }

      return new StudentListAdapterBinding((CardView) rootView, lytStartTest, tabLayout,
          txtBatchName, txtJobRole, txtTheoryStatus);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
