/*
 * View binding for the back_button_toolbar layout. It keeps a RelativeLayout root and three
 * required children: a back-arrow ImageView, a title TextView and a LinearLayout. inflate inflates
 * the layout with parent used only for layout parameters, attaches it when asked, and hands the
 * root to bind. bind looks up the children in order and throws a NullPointerException naming the
 * first one absent.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

public final class BackButtonToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrowIv;

  @NonNull
  public final TextView pageTitle;

  /**
   * A child found by id, separate from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout toolbar;

  private BackButtonToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backArrowIv, @NonNull TextView pageTitle, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.backArrowIv = backArrowIv;
    this.pageTitle = pageTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackButtonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the toolbar detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackButtonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.back_button_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackButtonToolbarBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id" so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: backArrowIv before
      // pageTitle before toolbar.
      id = R.id.backArrowIv;
      ImageView backArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (backArrowIv == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root; a root that is not a RelativeLayout throws ClassCastException instead of
      // the missing-view exception.
      return new BackButtonToolbarBinding((RelativeLayout) rootView, backArrowIv, pageTitle,
          toolbar);
    }
    // Yields the full name, for example com.quatefen.assessment:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
