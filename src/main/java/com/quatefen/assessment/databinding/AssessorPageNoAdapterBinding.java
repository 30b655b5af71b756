/*
 * View binding for assessor_page_no_adapter: a RelativeLayout root with one required TextView.
 * inflate inflates the layout, optionally adds it to parent, and passes the root to bind. bind
 * finds pageNoTv or throws a NullPointerException naming the missing id.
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

/**
 * Fixed after construction; instances come only from bind.
 */
public final class AssessorPageNoAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pageNoTv;

  private AssessorPageNoAdapterBinding(@NonNull RelativeLayout rootView,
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
  public static AssessorPageNoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssessorPageNoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters without attaching. When attachToParent is true, parent
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.assessor_page_no_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssessorPageNoAdapterBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id" so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.pageNoTv;
      TextView pageNoTv = ViewBindings.findChildViewById(rootView, id);
      if (pageNoTv == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException.
      return new AssessorPageNoAdapterBinding((RelativeLayout) rootView, pageNoTv);
    }
    // id still holds R.id.pageNoTv, because that is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
