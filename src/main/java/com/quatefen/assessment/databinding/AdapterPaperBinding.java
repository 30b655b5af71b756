/*
 * Binds the adapter_paper layout, a LinearLayout holding a marks label, a RadioGroup, a
 * sub-question image and sub-question text, to typed references. inflate builds the tree and
 * always passes it to bind. bind checks the four children in a fixed order. It returns an
 * immutable holder only when all are present, otherwise it throws with the missing identifier.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

public final class AdapterPaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView queMarksTv;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ImageView subQuestionImg;

  @NonNull
  public final TextView subQuestionTv;

  private AdapterPaperBinding(@NonNull LinearLayout rootView, @NonNull TextView queMarksTv,
      @NonNull RadioGroup radioGroup, @NonNull ImageView subQuestionImg,
      @NonNull TextView subQuestionTv) {
    this.rootView = rootView;
    this.queMarksTv = queMarksTv;
    this.radioGroup = radioGroup;
    this.subQuestionImg = subQuestionImg;
    this.subQuestionTv = subQuestionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent give layout parameters, which matters
    // when rows are later added to a list container. A true attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.adapter_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPaperBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still naming the missing view. No
    // later lookup runs.
    missingId: {
      id = R.id.queMarksTv;
      TextView queMarksTv = ViewBindings.findChildViewById(rootView, id);
      if (queMarksTv == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.subQuestionImg;
      ImageView subQuestionImg = ViewBindings.findChildViewById(rootView, id);
      if (subQuestionImg == null) {
        break missingId;
      }

      id = R.id.subQuestionTv;
      TextView subQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (subQuestionTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException even though every
      // child was found.
      return new AdapterPaperBinding((LinearLayout) rootView, queMarksTv, radioGroup,
          subQuestionImg, subQuestionTv);
    }
    // If, say, radioGroup is absent, queMarksTv is found first and id then becomes
    // R.id.radioGroup. The message reports that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
