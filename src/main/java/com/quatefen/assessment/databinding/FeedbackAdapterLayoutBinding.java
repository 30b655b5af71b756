/*
 * Binding for feedback_adapter_layout, a CardView root whose question TextView, RadioGroup,
 * EditText and two LinearLayouts are found by id. inflate produces a detached root, attaches it to
 * parent only on request, and passes it to bind. bind resolves the five children in a fixed order,
 * aborts at the first missing one with a NullPointerException naming its id, and builds the
 * binding only after all are found.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

public final class FeedbackAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout lytEdittextFeedback;

  @NonNull
  public final LinearLayout lytFeedbackRadio;

  @NonNull
  public final RadioGroup radioGroupFeedback;

  @NonNull
  public final EditText txtFeedbackEdit;

  @NonNull
  public final TextView txtFeedbackQuestion;

  private FeedbackAdapterLayoutBinding(@NonNull CardView rootView,
      @NonNull LinearLayout lytEdittextFeedback, @NonNull LinearLayout lytFeedbackRadio,
      @NonNull RadioGroup radioGroupFeedback, @NonNull EditText txtFeedbackEdit,
      @NonNull TextView txtFeedbackQuestion) {
    this.rootView = rootView;
    this.lytEdittextFeedback = lytEdittextFeedback;
    this.lytFeedbackRadio = lytFeedbackRadio;
    this.radioGroupFeedback = radioGroupFeedback;
    this.txtFeedbackEdit = txtFeedbackEdit;
    this.txtFeedbackQuestion = txtFeedbackQuestion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root for bind.
    View root = inflater.inflate(R.layout.feedback_adapter_layout, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackAdapterLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id naming the missing view and skips the return below.
    missingId: {
      id = R.id.lytEdittextFeedback;
      LinearLayout lytEdittextFeedback = ViewBindings.findChildViewById(rootView, id);
      if (lytEdittextFeedback == null) {
        break missingId;
      }

      id = R.id.lytFeedbackRadio;
      LinearLayout lytFeedbackRadio = ViewBindings.findChildViewById(rootView, id);
      if (lytFeedbackRadio == null) {
        break missingId;
      }

      id = R.id.radioGroupFeedback;
      // If a view with this id exists but is not a RadioGroup, the assignment fails with
      // ClassCastException instead of reaching the missing-view path.
      RadioGroup radioGroupFeedback = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFeedback == null) {
        break missingId;
      }

      id = R.id.txtFeedbackEdit;
      EditText txtFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackEdit == null) {
        break missingId;
      }

      // Last lookup; passing it means all five children exist.
      id = R.id.txtFeedbackQuestion;
      TextView txtFeedbackQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackQuestion == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the search covers only descendants; a
      // non-CardView root fails here.
      return new FeedbackAdapterLayoutBinding((CardView) rootView, lytEdittextFeedback,
          lytFeedbackRadio, radioGroupFeedback, txtFeedbackEdit, txtFeedbackQuestion);
    }
    // For example, a missing radio group gives a message ending in the resource name of
    // R.id.radioGroupFeedback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
