/*
 * Binds the activity_student_test layout to typed references. These include a pager, a page-number
 * list, marks and question-number views, a language spinner, a dimming background and an
 * instruction card. bind checks each child in a fixed order and stops at the first one missing.
 * Three included layouts are wrapped by their own binding classes, so callers reach bottomToolbar,
 * instructionDialog and toolbar through nested bindings. On success every field is non-null and
 * never reassigned.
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

public final class ActivityStudentTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding built from the included bottomToolbar view, not the raw view. Its inner
   * views are accessed through it.
   */
  @NonNull
  public final LayoutBottomBtnBinding bottomToolbar;

  @NonNull
  public final CardView cardInstruction;

  /**
   * Holds the binding built from the instructionDialog view. The popup's inner views are accessed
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
   * Refers to the same object as rootView. bind fills it by casting the root, because child
   * lookups never return the root itself.
   */
  @NonNull
  public final RelativeLayout studentTestLay;

  @NonNull
  public final RelativeLayout studentTestPageLay;

  @NonNull
  public final RecyclerView studentTestPageNoRv;

  /**
   * Holds the binding built from the included toolbar view.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityStudentTestBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomToolbar, @NonNull CardView cardInstruction,
      @NonNull InstructionPopupLayoutBinding instructionDialog, @NonNull RelativeLayout lytMarks,
      @NonNull TextView marksTv, @NonNull LinearLayout questionNoLay,
      @NonNull TextView questionSerialNoTv, @NonNull RelativeLayout rlDimBg,
      @NonNull Spinner spinnerLanguage, @NonNull RelativeLayout studentTestLay,
      @NonNull RelativeLayout studentTestPageLay, @NonNull RecyclerView studentTestPageNoRv,
      @NonNull LayoutToolbarBinding toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.cardInstruction = cardInstruction;
    this.instructionDialog = instructionDialog;
    this.lytMarks = lytMarks;
    this.marksTv = marksTv;
    this.questionNoLay = questionNoLay;
    this.questionSerialNoTv = questionSerialNoTv;
    this.rlDimBg = rlDimBg;
    this.spinnerLanguage = spinnerLanguage;
    this.studentTestLay = studentTestLay;
    this.studentTestPageLay = studentTestPageLay;
    this.studentTestPageNoRv = studentTestPageNoRv;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, so a non-null parent only contributes layout parameters.
    // The optional attach follows, and with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_student_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentTestBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id still set to the missing identifier. Checks after
    // the first failure do not run.
    missingId: {
      id = R.id.bottomToolbar;
      // Only presence is checked for this view. Its typed children are resolved by
      // LayoutBottomBtnBinding.bind on the following line.
      View bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly, not through the
      // missing-view path.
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
      // Building the nested binding immediately means a fault inside the popup layout surfaces
      // before the remaining siblings are checked.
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

      // Unlike the lookups around it, this step cannot break out of the block. It does not change
      // id, which still holds the spinnerLanguage identifier.
      RelativeLayout studentTestLay = (RelativeLayout) rootView;

      id = R.id.studentTestPageLay;
      RelativeLayout studentTestPageLay = ViewBindings.findChildViewById(rootView, id);
      if (studentTestPageLay == null) {
        break missingId;
      }

      id = R.id.studentTestPageNoRv;
      RecyclerView studentTestPageNoRv = ViewBindings.findChildViewById(rootView, id);
      if (studentTestPageNoRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped the same way as the other included layouts, so the field holds
      // a binding, not a View.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast once more for the private field. This cast, like the one for
      // studentTestLay, needs a RelativeLayout root.
      return new ActivityStudentTestBinding((RelativeLayout) rootView, binding_bottomToolbar,
          cardInstruction, binding_instructionDialog, lytMarks, marksTv, questionNoLay,
          questionSerialNoTv, rlDimBg, spinnerLanguage, studentTestLay, studentTestPageLay,
          studentTestPageNoRv, binding_toolbar, viewPager);
    }
    // For example, if the tree has every view except studentTestPageNoRv, all earlier checks pass.
    // Then id becomes R.id.studentTestPageNoRv, the lookup returns null, and the thrown message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
