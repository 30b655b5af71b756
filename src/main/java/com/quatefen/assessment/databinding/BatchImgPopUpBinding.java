/*
 * Binding for batch_img_pop_up whose only referenced view is the CardView root, exposed both by
 * getRoot and as batchImgCard. inflate creates the view detached, adds it to parent itself when
 * asked, and hands it to bind, which wraps it without looking up any children.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.assessment.R;

public final class BatchImgPopUpBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView batchImgCard;

  private BatchImgPopUpBinding(@NonNull CardView rootView, @NonNull CardView batchImgCard) {
    this.rootView = rootView;
    this.batchImgCard = batchImgCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchImgPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchImgPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent's layout params but leaves attaching to the next lines, so bind
    // gets the layout root rather than parent.
    View root = inflater.inflate(R.layout.batch_img_pop_up, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchImgPopUpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    CardView batchImgCard = (CardView) rootView;

    return new BatchImgPopUpBinding((CardView) rootView, batchImgCard);
  }
}
