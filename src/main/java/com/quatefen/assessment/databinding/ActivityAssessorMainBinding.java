/*
 * Binds the activity_assessor_main layout to typed view references. inflate builds the view tree
 * from the layout resource and passes it to bind. bind finds the one required child, layAssessor,
 * and stores it with the root in an immutable holder. If that child is missing, bind throws
 * instead of returning a partial object.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

public final class ActivityAssessorMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layAssessor;

  private ActivityAssessorMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layAssessor) {
    this.rootView = rootView;
    this.layAssessor = layAssessor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssessorMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssessorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so a non-null parent only supplies layout
    // parameters. The attach happens in the next step. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_assessor_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssessorMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a failed lookup to the shared error path below. At that point id
    // still holds the identifier that was not found.
    missingId: {
      id = R.id.lay_assessor;
      FrameLayout layAssessor = ViewBindings.findChildViewById(rootView, id);
      if (layAssessor == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type fails here
      // with a ClassCastException, not the missing-view error.
      return new ActivityAssessorMainBinding((RelativeLayout) rootView, layAssessor);
    }
    // The message names the resource whose lookup failed, taken from id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
