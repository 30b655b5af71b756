package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.assessment.R;

/**
 * A view binding class for the layout file {@code spinner_item_type_list.xml}.
 * <p>
 * If contains id references from the current layout file,
 * references are copied over to here and to their normalized names.
 */
@SuppressWarnings("unused")
public final class SpinnerItemTypeListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds only the root TextView, because spinner_item_type_list exposes no child ids.
   */
  private SpinnerItemTypeListBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root TextView are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation. It must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.spinner_item_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemTypeListBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument, so this check fails fast with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens. A root that is not a TextView throws ClassCastException.
    return new SpinnerItemTypeListBinding((TextView) rootView);
  }
}
