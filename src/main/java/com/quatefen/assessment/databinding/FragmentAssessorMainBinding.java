/*
 * Holds typed references to the views of fragment_assessor_main: the root LinearLayout, two
 * TextViews, a RecyclerView and an ImageView. The inflate overloads build the view tree and hand
 * it to bind. bind looks up each child by id in a fixed order and returns a binding holding all
 * four, or throws naming the first id it could not find. Fields are final, and getRoot returns the
 * view that was bound.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

/**
 * A view binding class for the layout file {@code fragment_assessor_main.xml}.
 */
public final class FragmentAssessorMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assessorIdTv;

  @NonNull
  public final TextView assessorNameTv;

  @NonNull
  public final RecyclerView assessorTestRv;

  @NonNull
  public final ImageView logoutIv;

  private FragmentAssessorMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assessorIdTv, @NonNull TextView assessorNameTv,
      @NonNull RecyclerView assessorTestRv, @NonNull ImageView logoutIv) {
    this.rootView = rootView;
    this.assessorIdTv = assessorIdTv;
    this.assessorNameTv = assessorNameTv;
    this.assessorTestRv = assessorTestRv;
    this.logoutIv = logoutIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssessorMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssessorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent's layout params still apply while the attach is
    // done below. With attachToParent true the parent must be non-null, and the view is added
    // before bind runs, so it stays attached even if bind throws.
    View root = inflater.inflate(R.layout.fragment_assessor_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssessorMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still holding the
    // id that was not found. For example, if assessorNameTv is absent, its break leaves id =
    // R.id.assessorNameTv and the message names that view.
    missingId: {
      id = R.id.assessorIdTv;
      TextView assessorIdTv = ViewBindings.findChildViewById(rootView, id);
      if (assessorIdTv == null) {
        break missingId;
      }

      id = R.id.assessorNameTv;
      TextView assessorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (assessorNameTv == null) {
        break missingId;
      }

      id = R.id.assessorTestRv;
      RecyclerView assessorTestRv = ViewBindings.findChildViewById(rootView, id);
      if (assessorTestRv == null) {
        break missingId;
      }

      id = R.id.logoutIv;
      ImageView logoutIv = ViewBindings.findChildViewById(rootView, id);
      if (logoutIv == null) {
        break missingId;
      }

      return new FragmentAssessorMainBinding((LinearLayout) rootView, assessorIdTv, assessorNameTv,
          assessorTestRv, logoutIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
