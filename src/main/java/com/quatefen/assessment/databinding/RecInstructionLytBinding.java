/*
 * Gives typed access to rec_instruction_lyt, whose LinearLayout root has one required child, a
 * TextView. inflate and bind follow the same find-or-throw pattern as the other bindings, with a
 * single id to check.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

/**
 * A view binding class for the layout file {@code rec_instruction_lyt.xml}.
 * <p>
 * If contains id references from the current layout file,
 * references are copied over to here and to their normalized names.
 */
@SuppressWarnings("unused")
public final class RecInstructionLytBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtInstruction;

  private RecInstructionLytBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtInstruction) {
    this.rootView = rootView;
    this.txtInstruction = txtInstruction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecInstructionLytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only. A true attachToParent adds the root with addView, so
   * parent must then be non-null.
   */
  @NonNull
  public static RecInstructionLytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rec_instruction_lyt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecInstructionLytBinding bind(@NonNull View rootView) {
    // Only one lookup sets this, so a failure always reports txtInstruction.
    int id;
    missingId: {
      id = R.id.txtInstruction;
      TextView txtInstruction = ViewBindings.findChildViewById(rootView, id);
      if (txtInstruction == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new RecInstructionLytBinding((LinearLayout) rootView, txtInstruction);
    }
    // Resolves the id to a name such as com.quatefen.assessment:id/txtInstruction for the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
