/*
 * Gives typed access to the views of layout_bottom_btn. Both inflate overloads inflate that layout
 * and pass its root to bind, which looks up nine child views by id in a fixed order and either
 * builds the binding or throws. All fields are final and set once in the private constructor, so
 * any instance a caller receives already holds every view.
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

/**
 * A view binding class for the layout file {@code layout_bottom_btn.xml}.
 * <p>
 * If contains id references from the current layout file,
 * references are copied over to here and to their normalized names.
 */
@SuppressWarnings("unused")
public final class LayoutBottomBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final LinearLayout nextLay;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final LinearLayout previousLay;

  @NonNull
  public final ImageView reviewIv;

  @NonNull
  public final LinearLayout reviewLay;

  @NonNull
  public final ImageView skipIv;

  @NonNull
  public final LinearLayout skipLay;

  @NonNull
  public final TextView skipTv;

  /**
   * Private, so bind is the only way in, and every argument has already passed its null check.
   */
  private LayoutBottomBtnBinding(@NonNull RelativeLayout rootView, @NonNull ImageView nextIv,
      @NonNull LinearLayout nextLay, @NonNull TextView nextTv, @NonNull LinearLayout previousLay,
      @NonNull ImageView reviewIv, @NonNull LinearLayout reviewLay, @NonNull ImageView skipIv,
      @NonNull LinearLayout skipLay, @NonNull TextView skipTv) {
    this.rootView = rootView;
    this.nextIv = nextIv;
    this.nextLay = nextLay;
    this.nextTv = nextTv;
    this.previousLay = previousLay;
    this.reviewIv = reviewIv;
    this.reviewLay = reviewLay;
    this.skipIv = skipIv;
    this.skipLay = skipLay;
    this.skipTv = skipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params suited to
    // parent, and the attach is then done by hand below. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_bottom_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBtnBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the id that was not found. When
    // several views are missing, the earliest in this order is reported, with nextIv checked first
    // and skipTv last.
    int id;
    // A failed lookup breaks to the code after this block, and success can only leave through the
    // return at its end.
    missingId: {
      id = R.id.nextIv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.nextLay;
      LinearLayout nextLay = ViewBindings.findChildViewById(rootView, id);
      if (nextLay == null) {
        break missingId;
      }

      id = R.id.nextTv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.previousLay;
      LinearLayout previousLay = ViewBindings.findChildViewById(rootView, id);
      if (previousLay == null) {
        break missingId;
      }

      id = R.id.reviewIv;
      ImageView reviewIv = ViewBindings.findChildViewById(rootView, id);
      if (reviewIv == null) {
        break missingId;
      }

      id = R.id.reviewLay;
      LinearLayout reviewLay = ViewBindings.findChildViewById(rootView, id);
      if (reviewLay == null) {
        break missingId;
      }

      id = R.id.skipIv;
      ImageView skipIv = ViewBindings.findChildViewById(rootView, id);
      if (skipIv == null) {
        break missingId;
      }

      id = R.id.skipLay;
      LinearLayout skipLay = ViewBindings.findChildViewById(rootView, id);
      if (skipLay == null) {
        break missingId;
      }

      id = R.id.skipTv;
      TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even though all nine lookups succeeded.
      return new LayoutBottomBtnBinding((RelativeLayout) rootView, nextIv, nextLay, nextTv,
          previousLay, reviewIv, reviewLay, skipIv, skipLay, skipTv);
    }
    // Maps the numeric id to its full name, such as com.quatefen.assessment:id/nextIv, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
