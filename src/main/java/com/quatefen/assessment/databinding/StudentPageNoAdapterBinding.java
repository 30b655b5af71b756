/*
 * Wraps the student_page_no_adapter layout, a RelativeLayout root with one required text view
 * pageNoTv. inflate creates the tree without attaching and passes it to bind. bind resolves
 * pageNoTv or throws a NullPointerException naming the missing id.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

public final class StudentPageNoAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pageNoTv;

  /**
   * Private, so only bind can build a holder, after it has found pageNoTv.
   */
  private StudentPageNoAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pageNoTv) {
    this.rootView = rootView;
    this.pageNoTv = pageNoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentPageNoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentPageNoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so root is the new RelativeLayout; parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.student_page_no_adapter, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentPageNoAdapterBinding bind(@NonNull View rootView) {
    int id;
    // A missing pageNoTv breaks out of this labeled block with id set to R.id.pageNoTv.
    missingId: {
      id = R.id.pageNoTv;
      TextView pageNoTv = ViewBindings.findChildViewById(rootView, id);
      if (pageNoTv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new StudentPageNoAdapterBinding((RelativeLayout) rootView, pageNoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
