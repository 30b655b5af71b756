/*
 * View binding for the assessor_list_adapter_layout resource, whose root is a CardView. inflate
 * inflates the layout, optionally attaches it, and hands the root to bind. bind looks up nine
 * required children in a fixed order and throws a NullPointerException naming the first one
 * missing; otherwise it builds an instance holding typed references. The batchImgCard child is
 * wrapped in its own BatchImgPopUpBinding rather than kept as a plain view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatefen.assessment.R;

public final class AssessorListAdapterLayoutBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it as a CardView for the ViewBinding
   * contract.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView assessmentDateTv;

  @NonNull
  public final BatchImgPopUpBinding batchImgCard;

  @NonNull
  public final TextView batchNameTv;

  @NonNull
  public final LinearLayout batchSyncImg;

  @NonNull
  public final ImageView dotsIv;

  @NonNull
  public final TextView jobRoleTv;

  @NonNull
  public final LinearLayout lView;

  @NonNull
  public final LinearLayout removeBatchLay;

  @NonNull
  public final LinearLayout startBatchAssessor;

  /**
   * Same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final CardView tabLayout;

  /**
   * Private, so instances come only from bind, and only after every required view has been found.
   */
  private AssessorListAdapterLayoutBinding(@NonNull CardView rootView,
      @NonNull TextView assessmentDateTv, @NonNull BatchImgPopUpBinding batchImgCard,
      @NonNull TextView batchNameTv, @NonNull LinearLayout batchSyncImg, @NonNull ImageView dotsIv,
      @NonNull TextView jobRoleTv, @NonNull LinearLayout lView, @NonNull LinearLayout removeBatchLay,
      @NonNull LinearLayout startBatchAssessor, @NonNull CardView tabLayout) {
    this.rootView = rootView;
    this.assessmentDateTv = assessmentDateTv;
    this.batchImgCard = batchImgCard;
    this.batchNameTv = batchNameTv;
    this.batchSyncImg = batchSyncImg;
    this.dotsIv = dotsIv;
    this.jobRoleTv = jobRoleTv;
    this.lView = lView;
    this.removeBatchLay = removeBatchLay;
    this.startBatchAssessor = startBatchAssessor;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AssessorListAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssessorListAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout parameters, but leaves attaching to
    // the step below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.assessor_list_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static AssessorListAdapterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id" so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.assessmentDateTv;
      TextView assessmentDateTv = ViewBindings.findChildViewById(rootView, id);
      if (assessmentDateTv == null) {
        break missingId;
      }

      id = R.id.batchImgCard;
      View batchImgCard = ViewBindings.findChildViewById(rootView, id);
      if (batchImgCard == null) {
        break missingId;
      }
      // Wraps the found child in BatchImgPopUpBinding, so callers reach its views through
      // batchImgCard.
      BatchImgPopUpBinding binding_batchImgCard = BatchImgPopUpBinding.bind(batchImgCard);

      id = R.id.batchNameTv;
      TextView batchNameTv = ViewBindings.findChildViewById(rootView, id);
      if (batchNameTv == null) {
        break missingId;
      }

      id = R.id.batchSyncImg;
      LinearLayout batchSyncImg = ViewBindings.findChildViewById(rootView, id);
      if (batchSyncImg == null) {
        break missingId;
      }

      id = R.id.dotsIv;
      ImageView dotsIv = ViewBindings.findChildViewById(rootView, id);
      if (dotsIv == null) {
        break missingId;
      }

      id = R.id.jobRoleTv;
      TextView jobRoleTv = ViewBindings.findChildViewById(rootView, id);
      if (jobRoleTv == null) {
        break missingId;
      }

      id = R.id.lView;
      LinearLayout lView = ViewBindings.findChildViewById(rootView, id);
      if (lView == null) {
        break missingId;
      }

      id = R.id.removeBatchLay;
      LinearLayout removeBatchLay = ViewBindings.findChildViewById(rootView, id);
      if (removeBatchLay == null) {
        break missingId;
      }

      id = R.id.startBatchAssessor;
      LinearLayout startBatchAssessor = ViewBindings.findChildViewById(rootView, id);
      if (startBatchAssessor == null) {
        break missingId;
      }

      // Uses a cast rather than a lookup. A root that is not a CardView throws ClassCastException
      // here, not the missing-view exception.
      CardView tabLayout = (CardView) rootView;

      return new AssessorListAdapterLayoutBinding((CardView) rootView, assessmentDateTv,
          binding_batchImgCard, batchNameTv, batchSyncImg, dotsIv, jobRoleTv, lView,
          removeBatchLay, startBatchAssessor, tabLayout);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // com.quatefen.assessment:id/dotsIv.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds the first missing view in lookup order. For
    // example, if both dotsIv and lView are absent, dotsIv is the one named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
