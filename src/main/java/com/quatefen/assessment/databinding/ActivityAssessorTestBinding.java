/*
 * Binds the activity_assessor_test layout to typed references for each required view. inflate
 * builds the tree and always ends in bind. bind looks up each child in a fixed order and stops at
 * the first one that is absent. Three children, bottomToolbar, instructionDialog and toolbar, are
 * included layouts, so their views are handed to their own binding classes. The resulting nested
 * bindings are stored instead of the raw views. The finished holder is immutable, and every field
 * is non-null once construction succeeds.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quatefen.assessment.R;

public final class ActivityAssessorTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root by casting instead of
   * looking it up.
   */
  @NonNull
  public final RelativeLayout assessorTestLay;

  @NonNull
  public final RelativeLayout assessorTestPageLay;

  @NonNull
  public final RecyclerView assessorTestPageNoRv;

  /**
   * Holds the binding built from the bottomToolbar view, not the view itself. Its child views are
   * reached through this object.
   */
  @NonNull
  public final LayoutBottomBtnBinding bottomToolbar;

  @NonNull
  public final CardView cardInstruction;

  /**
   * Holds the binding built from the instructionDialog view. The popup's inner views are reached
   * through it.
   */
  @NonNull
  public final InstructionPopupLayoutBinding instructionDialog;

  @NonNull
  public final RelativeLayout lytMarks;

  @NonNull
  public final TextView marksTv;

  @NonNull
  public final LinearLayout questionNoLay;

  @NonNull
  public final TextView questionSerialNoTv;

  @NonNull
  public final RelativeLayout rlDimBg;

  @NonNull
  public final Spinner spinnerLanguage;

  /**
   * Holds the binding built from the included toolbar view.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAssessorTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout assessorTestLay, @NonNull RelativeLayout assessorTestPageLay,
      @NonNull RecyclerView assessorTestPageNoRv, @NonNull LayoutBottomBtnBinding bottomToolbar,
      @NonNull CardView cardInstruction, @NonNull InstructionPopupLayoutBinding instructionDialog,
      @NonNull RelativeLayout lytMarks, @NonNull TextView marksTv,
      @NonNull LinearLayout questionNoLay, @NonNull TextView questionSerialNoTv,
      @NonNull RelativeLayout rlDimBg, @NonNull Spinner spinnerLanguage,
      @NonNull LayoutToolbarBinding toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.assessorTestLay = assessorTestLay;
    this.assessorTestPageLay = assessorTestPageLay;
    this.assessorTestPageNoRv = assessorTestPageNoRv;
    this.bottomToolbar = bottomToolbar;
    this.cardInstruction = cardInstruction;
    this.instructionDialog = instructionDialog;
    this.lytMarks = lytMarks;
    this.marksTv = marksTv;
    this.questionNoLay = questionNoLay;
    this.questionSerialNoTv = questionSerialNoTv;
    this.rlDimBg = rlDimBg;
    this.spinnerLanguage = spinnerLanguage;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssessorTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssessorTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent provide layout parameters without adding
    // the view twice. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_assessor_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssessorTestBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, leaving id set to the identifier that
    // was missing. Later lookups are skipped, so only the first missing view in this order is
    // reported.
    missingId: {
      // The root itself serves as assessorTestLay. findChildViewById searches only below the root,
      // so the root could not be found that way.
      RelativeLayout assessorTestLay = (RelativeLayout) rootView;

      id = R.id.assessorTestPageLay;
      RelativeLayout assessorTestPageLay = ViewBindings.findChildViewById(rootView, id);
      if (assessorTestPageLay == null) {
        break missingId;
      }

      id = R.id.assessorTestPageNoRv;
      RecyclerView assessorTestPageNoRv = ViewBindings.findChildViewById(rootView, id);
      if (assessorTestPageNoRv == null) {
        break missingId;
      }

      id = R.id.bottomToolbar;
      // This is fetched as a plain View because only its presence is checked here. The typed
      // children are resolved by LayoutBottomBtnBinding.bind on the next line.
      View bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged.
      LayoutBottomBtnBinding binding_bottomToolbar = LayoutBottomBtnBinding.bind(bottomToolbar);

      id = R.id.cardInstruction;
      CardView cardInstruction = ViewBindings.findChildViewById(rootView, id);
      if (cardInstruction == null) {
        break missingId;
      }

      id = R.id.instructionDialog;
      View instructionDialog = ViewBindings.findChildViewById(rootView, id);
      if (instructionDialog == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, so a missing inner view fails
      // before later siblings are checked.
      InstructionPopupLayoutBinding binding_instructionDialog = InstructionPopupLayoutBinding.bind(instructionDialog);

      id = R.id.lytMarks;
      RelativeLayout lytMarks = ViewBindings.findChildViewById(rootView, id);
      if (lytMarks == null) {
        break missingId;
      }

      id = R.id.marksTv;
      TextView marksTv = ViewBindings.findChildViewById(rootView, id);
      if (marksTv == null) {
        break missingId;
      }

      id = R.id.questionNoLay;
      LinearLayout questionNoLay = ViewBindings.findChildViewById(rootView, id);
      if (questionNoLay == null) {
        break missingId;
      }

      id = R.id.questionSerialNoTv;
      TextView questionSerialNoTv = ViewBindings.findChildViewById(rootView, id);
      if (questionSerialNoTv == null) {
        break missingId;
      }

      id = R.id.rlDimBg;
      RelativeLayout rlDimBg = ViewBindings.findChildViewById(rootView, id);
      if (rlDimBg == null) {
        break missingId;
      }

      id = R.id.spinnerLanguage;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for the private field. Both this cast and the earlier one require a
      // RelativeLayout root.
      return new ActivityAssessorTestBinding((RelativeLayout) rootView, assessorTestLay,
          assessorTestPageLay, assessorTestPageNoRv, binding_bottomToolbar, cardInstruction,
          binding_instructionDialog, lytMarks, marksTv, questionNoLay, questionSerialNoTv, rlDimBg,
          spinnerLanguage, binding_toolbar, viewPager);
    }
    // For example, if the tree lacks marksTv, the lookups up to lytMarks succeed. Then id becomes
    // R.id.marksTv and the lookup returns null. The block exits, and the exception text ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
