/*
 * Binds fragment_paper to typed references: its root LinearLayout, a RecyclerView, an ImageView
 * and a TextView. The inflate overloads inflate the layout without letting the inflater attach it,
 * then call bind. bind resolves the three children by id in order and throws, naming the first one
 * it cannot find.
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
 * A view binding class for the layout file {@code fragment_paper.xml}.
 */
public final class FragmentPaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView paperRv;

  @NonNull
  public final ImageView questionImg;

  @NonNull
  public final TextView questionTv;

  private FragmentPaperBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView paperRv,
      @NonNull ImageView questionImg, @NonNull TextView questionTv) {
    this.rootView = rootView;
    this.paperRv = paperRv;
    this.questionImg = questionImg;
    this.questionTv = questionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The view is attached before bind runs, so it
    // stays attached even if bind throws.
    View root = inflater.inflate(R.layout.fragment_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so breaking out of the block reports exactly that
    // id. For example, a missing questionImg produces a message ending in its resource name.
    missingId: {
      id = R.id.paperRv;
      RecyclerView paperRv = ViewBindings.findChildViewById(rootView, id);
      if (paperRv == null) {
        break missingId;
      }

      id = R.id.questionImg;
      ImageView questionImg = ViewBindings.findChildViewById(rootView, id);
      if (questionImg == null) {
        break missingId;
      }

      id = R.id.questionTv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      return new FragmentPaperBinding((LinearLayout) rootView, paperRv, questionImg, questionTv);
    }
    // getResourceName returns the full package:type/entry name, and throws
    // Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
