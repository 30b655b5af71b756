/*
 * Gives typed, non-null handles to the four views of the instruction_popup_layout layout: a scroll
 * view, a text view, the relative layout at the root and a RecyclerView held in the field
 * txtInstruction. Every static factory passes this layout's resource id to ViewDataBinding, to
 * inflate the layout or to wrap a view that already exists. A concrete subclass passes the found
 * views into the protected constructor, and final fields keep them for the life of the binding.
 */
package com.quatefen.assessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.assessment.R;

/**
 * Abstract; a subclass finds the four views and passes them in through the constructor.
 */
public abstract class InstructionPopupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView instructScollview;

  @NonNull
  public final AppCompatTextView instruction;

  @NonNull
  public final RelativeLayout instructionLay;

  @NonNull
  public final RecyclerView txtInstruction;

  /**
   * Stores each view in its field in parameter order; _localFieldCount is passed on to
   * ViewDataBinding unchanged.
   */
  protected InstructionPopupLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView instructScollview, AppCompatTextView instruction,
      RelativeLayout instructionLay, RecyclerView txtInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instructScollview = instructScollview;
    this.instruction = instruction;
    this.instructionLay = instructionLay;
    this.txtInstruction = txtInstruction;
  }

  /**
   * Uses the default component; attachToRoot decides whether root becomes the parent or only
   * supplies layout parameters.
   */
  @NonNull
  public static InstructionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstructionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument makes inflateInternal return this type directly.
    return ViewDataBinding.<InstructionPopupLayoutBinding>inflateInternal(inflater, R.layout.instruction_popup_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no container layout parameters yet.
   */
  @NonNull
  public static InstructionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstructionPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent has to go with false for attaching.
    return ViewDataBinding.<InstructionPopupLayoutBinding>inflateInternal(inflater, R.layout.instruction_popup_layout, null, false, component);
  }

  /**
   * Binds an already inflated popup view rather than creating a new tree.
   */
  public static InstructionPopupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstructionPopupLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general ViewDataBinding returned by the base bind to this type.
    return (InstructionPopupLayoutBinding)bind(component, view, R.layout.instruction_popup_layout);
  }
}
