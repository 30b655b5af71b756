/*
 * Binds fragment_student_list to typed references: its root LinearLayout, an ImageView, a
 * RecyclerView and two TextViews. inflate builds the view tree with the inflater's attach turned
 * off and hands it to bind. bind resolves the four children by id, one after another, and either
 * builds the binding or throws a NullPointerException naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

/**
 * A view binding class for the layout file {@code fragment_student_list.xml}.
 */
public final class FragmentStudentListBinding implements ViewBinding {
  /**
   * The constructor is private, so instances come only from bind. Every field is non-null because
   * bind returns only after all four lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoutIv;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final TextView txtStudentEnrollNo;

  @NonNull
  public final TextView txtStudentName;

  private FragmentStudentListBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoutIv,
      @NonNull RecyclerView recyclerViewStudent, @NonNull TextView txtStudentEnrollNo,
      @NonNull TextView txtStudentName) {
    this.rootView = rootView;
    this.logoutIv = logoutIv;
    this.recyclerViewStudent = recyclerViewStudent;
    this.txtStudentEnrollNo = txtStudentEnrollNo;
    this.txtStudentName = txtStudentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and adding the view here keeps the parent's layout params while
    // this method decides on the attach. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order logoutIv, recyclerViewStudent, txtStudentEnrollNo, txtStudentName.
    // If two views are missing, the message names only the first of them in that order.
    missingId: {
      id = R.id.logoutIv;
      ImageView logoutIv = ViewBindings.findChildViewById(rootView, id);
      if (logoutIv == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      id = R.id.txtStudentEnrollNo;
      TextView txtStudentEnrollNo = ViewBindings.findChildViewById(rootView, id);
      if (txtStudentEnrollNo == null) {
        break missingId;
      }

      id = R.id.txtStudentName;
      TextView txtStudentName = ViewBindings.findChildViewById(rootView, id);
      if (txtStudentName == null) {
        break missingId;
      }

      return new FragmentStudentListBinding((LinearLayout) rootView, logoutIv, recyclerViewStudent,
          txtStudentEnrollNo, txtStudentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
