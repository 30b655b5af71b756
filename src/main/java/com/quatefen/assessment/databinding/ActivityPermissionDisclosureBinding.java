/*
 * Binds the activity_permission_disclosure layout to typed references. These are two clickable
 * LinearLayouts, a CheckBox, text views, a Toolbar and two container layouts. inflate creates the
 * tree and hands it to bind. bind resolves each required child by id in a fixed order. It either
 * returns a complete immutable holder or throws, naming the first child it could not find.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

public final class ActivityPermissionDisclosureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btAgree;

  @NonNull
  public final LinearLayout btDisagree;

  @NonNull
  public final CheckBox cbTermCondition;

  /**
   * The name is kept exactly as spelled, matching the layout identifier lieanr_parent.
   */
  @NonNull
  public final LinearLayout lieanrParent;

  @NonNull
  public final LinearLayout linearAgree;

  @NonNull
  public final TextView text;

  /**
   * Typed as the AndroidX Toolbar, so the view with this id in the layout must be that class, or
   * the assignment in bind fails.
   */
  @NonNull
  public final Toolbar toolbarAllPermission;

  @NonNull
  public final TextView txtTermCondition;

  private ActivityPermissionDisclosureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btAgree, @NonNull LinearLayout btDisagree, @NonNull CheckBox cbTermCondition,
      @NonNull LinearLayout lieanrParent, @NonNull LinearLayout linearAgree, @NonNull TextView text,
      @NonNull Toolbar toolbarAllPermission, @NonNull TextView txtTermCondition) {
    this.rootView = rootView;
    this.btAgree = btAgree;
    this.btDisagree = btDisagree;
    this.cbTermCondition = cbTermCondition;
    this.lieanrParent = lieanrParent;
    this.linearAgree = linearAgree;
    this.text = text;
    this.toolbarAllPermission = toolbarAllPermission;
    this.txtTermCondition = txtTermCondition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters while attach stays false, and the explicit
    // addView below does the attaching. With attachToParent true, a null parent causes a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_permission_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, so id keeps the value that failed and the remaining
    // checks are skipped.
    missingId: {
      // Lookups run in this order, so when several views are missing, the error names the earliest
      // one in this sequence.
      id = R.id.btAgree;
      LinearLayout btAgree = ViewBindings.findChildViewById(rootView, id);
      if (btAgree == null) {
        break missingId;
      }

      id = R.id.btDisagree;
      LinearLayout btDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btDisagree == null) {
        break missingId;
      }

      id = R.id.cbTermCondition;
      CheckBox cbTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (cbTermCondition == null) {
        break missingId;
      }

      id = R.id.lieanr_parent;
      LinearLayout lieanrParent = ViewBindings.findChildViewById(rootView, id);
      if (lieanrParent == null) {
        break missingId;
      }

      id = R.id.linearAgree;
      LinearLayout linearAgree = ViewBindings.findChildViewById(rootView, id);
      if (linearAgree == null) {
        break missingId;
      }

      // This looks up the view whose identifier is literally text. It must be a TextView for the
      // assignment to succeed.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar_all_permission;
      Toolbar toolbarAllPermission = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAllPermission == null) {
        break missingId;
      }

      id = R.id.txtTermCondition;
      TextView txtTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtTermCondition == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A layout with any other root type throws a
      // ClassCastException here, even when every child was found.
      return new ActivityPermissionDisclosureBinding((RelativeLayout) rootView, btAgree, btDisagree,
          cbTermCondition, lieanrParent, linearAgree, text, toolbarAllPermission,
          txtTermCondition);
    }
    // The identifier left in id is turned into its full resource name for the error message. For
    // example, if linearAgree is absent, the message names the linearAgree resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
