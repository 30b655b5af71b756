/*
 * Gives typed access to the views of popup_student_id_profile_layout, whose root is a LinearLayout
 * rather than the RelativeLayout used by several sibling bindings. Both inflate overloads route
 * through bind, which finds nine child views by id in the order the fields are declared. It then
 * constructs the binding, or throws naming the first missing id. Field names are camelCase forms
 * of the XML ids, so the id button_login surfaces as the field buttonLogin.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

/**
 * A view binding class for the layout file {@code popup_student_id_profile_layout.xml}.
 * <p>
 * If contains id references from the current layout file,
 * references are copied over to here and to their normalized names.
 */
@SuppressWarnings("unused")
public final class PopupStudentIdProfileLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnSaveNext;

  @NonNull
  public final LinearLayout buttonLogin;

  @NonNull
  public final LinearLayout firstmeterimage;

  @NonNull
  public final ImageView meterimage1;

  @NonNull
  public final ImageView meterimage2;

  @NonNull
  public final ImageView meterimageoriginal1;

  @NonNull
  public final ImageView meterimageoriginal2;

  @NonNull
  public final LinearLayout secondmeterimage;

  @NonNull
  public final TextView txtLogin;

  /**
   * Private, so every instance comes from bind after each of the nine views was found.
   */
  private PopupStudentIdProfileLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnSaveNext, @NonNull LinearLayout buttonLogin,
      @NonNull LinearLayout firstmeterimage, @NonNull ImageView meterimage1,
      @NonNull ImageView meterimage2, @NonNull ImageView meterimageoriginal1,
      @NonNull ImageView meterimageoriginal2, @NonNull LinearLayout secondmeterimage,
      @NonNull TextView txtLogin) {
    this.rootView = rootView;
    this.btnSaveNext = btnSaveNext;
    this.buttonLogin = buttonLogin;
    this.firstmeterimage = firstmeterimage;
    this.meterimage1 = meterimage1;
    this.meterimage2 = meterimage2;
    this.meterimageoriginal1 = meterimageoriginal1;
    this.meterimageoriginal2 = meterimageoriginal2;
    this.secondmeterimage = secondmeterimage;
    this.txtLogin = txtLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupStudentIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must add the returned root to a container
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupStudentIdProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off lets the inflater derive layout params from parent while
    // leaving the add to the code below. With attachToParent true, parent cannot be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.popup_student_id_profile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupStudentIdProfileLayoutBinding bind(@NonNull View rootView) {
    // Changed before each lookup, so after a break it is the id that was not found. Because
    // btnSaveNext is tried first and txtLogin last, the earliest missing one is reported.
    int id;
    missingId: {
      id = R.id.btnSaveNext;
      LinearLayout btnSaveNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNext == null) {
        break missingId;
      }

      id = R.id.button_login;
      LinearLayout buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.firstmeterimage;
      LinearLayout firstmeterimage = ViewBindings.findChildViewById(rootView, id);
      if (firstmeterimage == null) {
        break missingId;
      }

      id = R.id.meterimage1;
      ImageView meterimage1 = ViewBindings.findChildViewById(rootView, id);
      if (meterimage1 == null) {
        break missingId;
      }

      id = R.id.meterimage2;
      ImageView meterimage2 = ViewBindings.findChildViewById(rootView, id);
      if (meterimage2 == null) {
        break missingId;
      }

      id = R.id.meterimageoriginal1;
      ImageView meterimageoriginal1 = ViewBindings.findChildViewById(rootView, id);
      if (meterimageoriginal1 == null) {
        break missingId;
      }

      id = R.id.meterimageoriginal2;
      ImageView meterimageoriginal2 = ViewBindings.findChildViewById(rootView, id);
      if (meterimageoriginal2 == null) {
        break missingId;
      }

      id = R.id.secondmeterimage;
      LinearLayout secondmeterimage = ViewBindings.findChildViewById(rootView, id);
      if (secondmeterimage == null) {
        break missingId;
      }

      id = R.id.txtLogin;
      TextView txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; if the layout's root is not a LinearLayout,
      // this cast throws ClassCastException.
      return new PopupStudentIdProfileLayoutBinding((LinearLayout) rootView, btnSaveNext,
          buttonLogin, firstmeterimage, meterimage1, meterimage2, meterimageoriginal1,
          meterimageoriginal2, secondmeterimage, txtLogin);
    }
    // Gives the full resource name, for example com.quatefen.assessment:id/button_login, so the
    // message shows the XML spelling.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
