/*
 * Binding for fragment_assessor_list_batch_wise with a RelativeLayout root holding two text views,
 * a linear progress indicator, a RecyclerView and two LinearLayouts. The root is exposed twice, by
 * getRoot and as layoutRoot. inflate creates the view detached, attaches it to parent on request
 * and delegates to bind, which finds the six children by id in order and throws a
 * NullPointerException naming the first one absent.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentAssessorListBatchWiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView batchNameTv;

  @NonNull
  public final TextView jobRoleTv;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  @NonNull
  public final LinearLayout mainLay;

  @NonNull
  public final RecyclerView recyclerViewStudent;

  @NonNull
  public final LinearLayout syncBatch;

  private FragmentAssessorListBatchWiseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView batchNameTv, @NonNull TextView jobRoleTv,
      @NonNull RelativeLayout layoutRoot,
      @NonNull LinearProgressIndicator linearProgressIndicator, @NonNull LinearLayout mainLay,
      @NonNull RecyclerView recyclerViewStudent, @NonNull LinearLayout syncBatch) {
    this.rootView = rootView;
    this.batchNameTv = batchNameTv;
    this.jobRoleTv = jobRoleTv;
    this.layoutRoot = layoutRoot;
    this.linearProgressIndicator = linearProgressIndicator;
    this.mainLay = mainLay;
    this.recyclerViewStudent = recyclerViewStudent;
    this.syncBatch = syncBatch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssessorListBatchWiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssessorListBatchWiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes sure bind gets the layout root and not parent.
    View root = inflater.inflate(R.layout.fragment_assessor_list_batch_wise, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssessorListBatchWiseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each break jumps past the return at the end of the block to the throw below, leaving id set
    // to the view not found.
    missingId: {
      id = R.id.batchNameTv;
      TextView batchNameTv = ViewBindings.findChildViewById(rootView, id);
      if (batchNameTv == null) {
        break missingId;
      }

      id = R.id.jobRoleTv;
      TextView jobRoleTv = ViewBindings.findChildViewById(rootView, id);
      if (jobRoleTv == null) {
        break missingId;
      }

      // The root is taken by cast because the lookups search only descendants; a root of another
      // type fails here with ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.linearProgressIndicator;
      // The return type is inferred from the variable, so a view of a different class under this
      // id fails with ClassCastException on assignment.
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.mainLay;
      LinearLayout mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.recyclerViewStudent;
      RecyclerView recyclerViewStudent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStudent == null) {
        break missingId;
      }

      id = R.id.syncBatch;
      LinearLayout syncBatch = ViewBindings.findChildViewById(rootView, id);
      if (syncBatch == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so getRoot and layoutRoot return the same
      // object.
      return new FragmentAssessorListBatchWiseBinding((RelativeLayout) rootView, batchNameTv,
          jobRoleTv, layoutRoot, linearProgressIndicator, mainLay, recyclerViewStudent, syncBatch);
    }
    // Reached only after a break; for example, when the first five lookups succeed and syncBatch
    // is missing, id names syncBatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
