/*
 * Gives typed access to the views of student_adapter_paper: two TextViews, a RadioGroup and an
 * ImageView under a LinearLayout root. inflate builds the layout, and bind finds the four children
 * by id in order. bind returns a binding only if every one is present, and otherwise throws an
 * exception that names the first missing id.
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

/**
 * A view binding class for the layout file {@code student_adapter_paper.xml}.
 * <p>
 * If contains id references from the current layout file,
 * references are copied over to here and to their normalized names.
 */
@SuppressWarnings("unused")
public final class StudentAdapterPaperBinding implements ViewBinding {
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

  /**
   * Private; bind calls it only after all four views were found non-null.
   */
  private StudentAdapterPaperBinding(@NonNull LinearLayout rootView, @NonNull TextView queMarksTv,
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
  public static StudentAdapterPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentAdapterPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation: parent only shapes layout params here, and
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.student_adapter_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentAdapterPaperBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the unmatched id here; queMarksTv is checked first
    // and subQuestionTv last.
    int id;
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

      // Reached when all four views exist; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new StudentAdapterPaperBinding((LinearLayout) rootView, queMarksTv, radioGroup,
          subQuestionImg, subQuestionTv);
    }
    // For example, a layout lacking the radio group reports
    // com.quatefen.assessment:id/radioGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
