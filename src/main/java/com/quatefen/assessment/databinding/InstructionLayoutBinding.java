/*
 * Gives typed, non-null handles to the views of the instruction_layout layout: a text view, a
 * scroll view, a relative layout, a RecyclerView held in the field txtInstruction, a text view for
 * the proceed label and two button rows. Every static factory passes this layout's resource id to
 * ViewDataBinding, either to inflate the layout or to wrap a view that already exists. A subclass
 * passes the found views into the protected constructor, and they stay fixed in final fields.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.assessment.R;

/**
 * Abstract; a concrete subclass locates the views and passes them into the constructor.
 */
public abstract class InstructionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView Instruction;

  @NonNull
  public final LinearLayout btnProceedNow;

  @NonNull
  public final LinearLayout buttonProceed;

  @NonNull
  public final NestedScrollView instructScollview;

  @NonNull
  public final RelativeLayout instructionLay;

  @NonNull
  public final RecyclerView txtInstruction;

  @NonNull
  public final TextView txtProceed;

  /**
   * Copies each view argument into its final field; the order must match the order in which the
   * subclass passes them.
   */
  protected InstructionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView Instruction, LinearLayout btnProceedNow, LinearLayout buttonProceed,
      NestedScrollView instructScollview, RelativeLayout instructionLay, RecyclerView txtInstruction,
      TextView txtProceed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Instruction = Instruction;
    this.btnProceedNow = btnProceedNow;
    this.buttonProceed = buttonProceed;
    this.instructScollview = instructScollview;
    this.instructionLay = instructionLay;
    this.txtInstruction = txtInstruction;
    this.txtProceed = txtProceed;
  }

  /**
   * Falls back to the default binding component; when attachToRoot is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static InstructionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstructionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Typed call, so the result of inflateInternal already has this class's type.
    return ViewDataBinding.<InstructionLayoutBinding>inflateInternal(inflater, R.layout.instruction_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving layout parameters unset until the view is placed in a
   * container.
   */
  @NonNull
  public static InstructionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstructionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent there is nothing to attach to, so false is passed.
    return ViewDataBinding.<InstructionLayoutBinding>inflateInternal(inflater, R.layout.instruction_layout, null, false, component);
  }

  /**
   * Wraps an existing view from instruction_layout instead of inflating a new one.
   */
  public static InstructionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstructionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (InstructionLayoutBinding)bind(component, view, R.layout.instruction_layout);
  }
}
