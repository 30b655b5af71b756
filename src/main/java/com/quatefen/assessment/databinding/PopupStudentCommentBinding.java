/*
 * Gives typed access to the views of popup_student_comment: three TextViews, an EditText and a
 * LinearLayout under a RelativeLayout root. inflate builds the layout, and bind resolves five
 * child ids in order. It returns a binding only when all five are present and otherwise throws
 * with the missing id's name.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

/**
 * A view binding class for the layout file {@code popup_student_comment.xml}.
 * <p>
 * If contains id references from the current layout file,
 * references are copied over to here and to their normalized names.
 */
@SuppressWarnings("unused")
public final class PopupStudentCommentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, typed as RelativeLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancelPopup;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final LinearLayout lytEame;

  @NonNull
  public final EditText txtRemarkStudent;

  /**
   * Private; instances come only from bind.
   */
  private PopupStudentCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancelPopup, @NonNull TextView btnSubmit, @NonNull TextView lblName,
      @NonNull LinearLayout lytEame, @NonNull EditText txtRemarkStudent) {
    this.rootView = rootView;
    this.btnCancelPopup = btnCancelPopup;
    this.btnSubmit = btnSubmit;
    this.lblName = lblName;
    this.lytEame = lytEame;
    this.txtRemarkStudent = txtRemarkStudent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStudentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent for layout params and no
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStudentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true, the root is added to
    // it next, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_student_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStudentCommentBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break the message names that view. Because
    // btnCancelPopup is checked first, it is the one reported when several are missing.
    int id;
    missingId: {
      id = R.id.btnCancelPopup;
      TextView btnCancelPopup = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPopup == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.lytEame;
      LinearLayout lytEame = ViewBindings.findChildViewById(rootView, id);
      if (lytEame == null) {
        break missingId;
      }

      id = R.id.txtRemarkStudent;
      EditText txtRemarkStudent = ViewBindings.findChildViewById(rootView, id);
      if (txtRemarkStudent == null) {
        break missingId;
      }

      // All five views were found; a root that is not a RelativeLayout fails this cast with
      // ClassCastException.
      return new PopupStudentCommentBinding((RelativeLayout) rootView, btnCancelPopup, btnSubmit,
          lblName, lytEame, txtRemarkStudent);
    }
    // Converts the id into its resource name, such as com.quatefen.assessment:id/btnSubmit, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
